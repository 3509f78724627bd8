/*
 * Routes touch events to one of two targets chosen by kind. Kind 0 treats target as a
 * MessagingFragment, and every other kind casts target to SearchView and returns the result of
 * SearchView.c.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

import live.bodygram.android.view.direct.messaging.MessagingFragment;

public final class InputTouchListener
implements View.OnTouchListener {
        public final int kind;
        public final Object target;

        public InputTouchListener(Object object, int n) {
                kind = n;
                target = object;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
                switch (kind) {
                        default: {
                                return SearchView.c((SearchView)target, view, motionEvent);
                        }
                        case 0: 
                }
                MessagingFragment messagingFragment = (MessagingFragment)target;
                int n = MessagingFragment.DEFAULT_ID;
                // Action 1 is MotionEvent.ACTION_UP, so the information shows when the finger
                // lifts rather than on press. Returning true consumes down and move events as
                // well.
                if (motionEvent.getAction() == 1) {
                        messagingFragment.showGeneralInformation();
                }
                return true;
        }
}
