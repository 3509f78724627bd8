/*
 * Handles clicks for the messaging screen. One listener class serves many views, and the action id
 * fixed at construction chooses which fragment action onClick runs. Ids 2, 6, 9, 10 and 11 end in
 * a bare break, and any id outside 0 to 11 matches no case, so those clicks do nothing here. Every
 * branch that does act goes through the fragment's binding, view model or helper methods.
 */
package unnamed;

import android.content.Intent;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ConversationMessageItem;
import live.bodygram.android.view.direct.messaging.MessagingFragment;
import live.bodygram.android.view.direct.messaging.MessagingViewModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class MessagingClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick and cannot change after construction.
     */
    public final int actionId;

    /**
     * Fragment that every acting branch works on. It stays referenced for as long as this listener
     * exists.
     */
    public final MessagingFragment fragment;

    public MessagingClickListener(MessagingFragment messagingFragment, int i) {
        this.actionId = i;
        this.fragment = messagingFragment;
    }

    @Override
    public final void onClick(View view) {
        int id = this.actionId;
        MessagingFragment fragment = this.fragment;
        // There is no default case, so negative ids and ids above 11 fall out of the switch with
        // no effect.
        switch (id) {
            case 0:
                int i = MessagingFragment.DEFAULT_ID;
                fragment.resetRecordingUi();
                break;
            case 1:
                int i2 = MessagingFragment.DEFAULT_ID;
                fragment.closeConversation();
                break;
            // case 2: moved to MessagingFragment.onSendClicked
            case 2:
                break;
            // Switches from preview back to composing. It shows the composer and input bar, hides
            // the preview and recording panels, and only then resets the recorder and player.
            case 3:
                ViewBindingHolder binding2 = fragment.binding;
                // getClass() on each binding acts as a null check, so a null binding throws
                // NullPointerException before any view changes.
                binding2.getClass();
                ((ConstraintLayout) binding2.composerLayout).setVisibility(0);
                ViewBindingHolder binding3 = fragment.binding;
                binding3.getClass();
                ((ConstraintLayout) binding3.previewLayout).setVisibility(8);
                ViewBindingHolder binding4 = fragment.binding;
                binding4.getClass();
                ((LinearLayoutCompat) binding4.inputBar).setVisibility(0);
                ViewBindingHolder binding5 = fragment.binding;
                binding5.getClass();
                ((ConstraintLayout) binding5.recordingLayout).setVisibility(8);
                fragment.resetRecorderAndPlayer();
                break;
            // Ids 4 and 5 run the same action, so two different views both open the general
            // information.
            case 4:
                int i3 = MessagingFragment.DEFAULT_ID;
                fragment.showGeneralInformation();
                break;
            case 5:
                int i4 = MessagingFragment.DEFAULT_ID;
                fragment.showGeneralInformation();
                break;
            // case 6: moved to MessagingFragment.onBookmarkClicked
            case 6:
                break;
            // Opens an admin page for the other user, but only when that user's id is not 0. An id
            // of 0 makes the click do nothing.
            case 7:
                int i6 = MessagingFragment.DEFAULT_ID;
                fragment.getViewModel();
                if (fragment.getViewModel().otherUserId != 0) {
                    // The id is placed after URL-encoded slashes, so id 42 gives a path ending in
                    // %2Fusers%2F42/show.
                    String str = "https://admin.messaging.example/#/users/%2Fusers%2F" + fragment.getViewModel().otherUserId + "/show";
                    Log.v("url-admin", str);
                    // ACTION_VIEW lets the system choose an app for the URI. startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    fragment.startActivity(intent);
                    break;
                }
                break;
            case 8:
                int i7 = MessagingFragment.DEFAULT_ID;
                ViewBindingHolder binding6 = fragment.binding;
                binding6.getClass();
                ((RecyclerView) binding6.messageList).post(new MessagingTask(fragment, 3));
                break;
            // case 9: moved to MessagingFragment (the recording bar's cancel calls resetRecordingUi)
            case 9:
                break;
            // case 10: moved to MessagingFragment.onRecordSendClicked
            case 10:
                break;
            // case 11: moved to MessagingFragment.onRecordClicked
            case 11:
                break;
            // default: moved to MessagingFragment.onAttachClicked
        }
    }
}
