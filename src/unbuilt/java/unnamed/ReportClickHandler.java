package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.ApiGetSprintsReportsModel;
import live.bodygram.android.dao.entity.ConversationItem;
import live.bodygram.android.view.direct.list.ConversationsListFragment;
import live.bodygram.android.view.home.report.InsertReportFragment;


/**
 * Dispatches one click to one of several actions chosen by kind; target and payload are cast to
 * the types that kind expects, so a mismatched pair fails with ClassCastException at click time.
 */
public final class ReportClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Fixes kind to 2, so this handler always opens the image viewer for the report fragment.
     */
    public ReportClickHandler(ClickPayload clickPayload, InsertReportFragment insertReportFragment) {
        this.kind = 2;
        this.payload = clickPayload;
        this.target = insertReportFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object clickPayload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0: {
                ConversationAdapter adapter = (ConversationAdapter) target;
                ClickPayload item = (ClickPayload) clickPayload;
                ConversationsListFragment listener = (ConversationsListFragment) adapter.listener;
                // A missing listener is reported as an uninitialized property rather than a plain
                // null pointer; the throw after it is never reached.
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                ConversationItem conversation = (ConversationItem) item.value;
                Bundle bundle = new Bundle();
                bundle.putInt("CONVERSATION_ID", conversation.getId());
                NavController navController = NavHostFragment.findNavController(listener);
                navController.navigate(R.id.action_conversationsListFragment_to_conversationFragment, bundle);
                return;
            }
            case 1: {
                ShareDialogFragment dialog = (ShareDialogFragment) target;
                ImageResource imageResource = (ImageResource) clickPayload;
                Context context = dialog.getContext();
                int resourceId = imageResource.value;
                // Writes the image to the files dir and shares it through the FileProvider
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                    File filesDir = context.getApplicationContext().getFilesDir();
                    // The same file name is reused, so each share overwrites the previous image.
                    File file = new File(filesDir, "sprint_report.png");
                    // A write failure is only logged, so sharing still goes ahead with whatever
                    // the file holds.
                    try {
                        OutputStream stream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                        Log.e(BitmapSaver.class.getSimpleName(), "Error writing bitmap", e);
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // Flag 1 grants the receiving app read permission on the content URI.
                    intent.setFlags(1);
                    intent.putExtra("android.intent.extra.STREAM",
                            FileProvider.getUriForFile(context, "live.bodygram.android", file));
                    intent.setType("image/*");
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context,
                            "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc",
                            1).show();
                }
                dialog.dismiss();
                return;
            }
            // ... case 2: moved to InsertReportFragment.showOrderDetails (the receipt image shown large)
            case 3:
                Snackbar.a((Snackbar) target, (View.OnClickListener) clickPayload, view);
                return;
            default:
                // ... stands in SprintReportHolder.openReport (the trophies row opens the report detail).
                return;
        }
    }

    public ReportClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
