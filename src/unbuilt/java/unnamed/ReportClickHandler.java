/*
 * A click listener shared by several screens, in which kind picks what a click does and target and
 * payload carry the objects that action needs. The two-argument constructor fixes kind at 2 with
 * the report fragment as target; the three-argument one accepts any kind. Only kind 3 acts here,
 * handing the Snackbar, the stored listener and the clicked view to Snackbar.a; kind 0 and every
 * other value return without acting.
 */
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


public final class ReportClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * clickPayload becomes payload and the fragment becomes target, the reverse of the
     * three-argument constructor's target-then-payload order.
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
            // ... case 0: moved to ConversationsAdapter.onConversationClick (a conversation row opens its chat).
                return;
            }
            // ... case 1: moved to ShareDialogFragment.shareImage (the cup dialog's share button).
            // ... case 2: moved to InsertReportFragment.showOrderDetails (the receipt image shown large)
            case 3:
                // For kind 3, target must be a Snackbar and payload a View.OnClickListener,
                // otherwise these casts throw ClassCastException when the click arrives.
                Snackbar.a((Snackbar) target, (View.OnClickListener) clickPayload, view);
                return;
            default:
                // ... stands in SprintReportHolder.openReport (the trophies row opens the report detail).
                return;
        }
    }

    /**
     * Nothing here ties kind to the types of target and payload; a mismatch shows up only as a
     * cast failure inside onClick.
     */
    public ReportClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
