/*
 * Looks up each named child of an already inflated chat layout once, in bind, and keeps typed
 * references so the fragment never calls findViewById itself. The root must be a ConstraintLayout.
 * Lookups run in field order through find, and the first missing id stops binding with an
 * exception that names it.
 */
package unnamed;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

import live.bodygram.android.R;

/**
 * View binding of fragment_messaging (the chat's ViewBindingHolder): the other member's name and
 * profile, the bookmark, the message list with its loading, load-more and empty states, and the text field with
 * its send button and the photo button; the voice button swaps that bar (inputBar) for the
 * recording bar with its timer, cancel and send buttons.
 */
public final class MessagingBinding {
    public final ConstraintLayout root;
    public final MaterialTextView nameText;
    public final MaterialTextView profileText;
    public final AppCompatImageView bookmarkIcon;
    public final RecyclerView messageList;
    public final ProgressBar loading;
    public final ProgressBar loadMoreProgressBar;
    public final ConstraintLayout emptyView;
    public final AppCompatEditText messageInput;
    public final AppCompatImageView sendButton;
    public final AppCompatImageView attachButton;
    public final LinearLayoutCompat inputBar;
    public final AppCompatImageView recordButton;
    public final ConstraintLayout recordingLayout;
    public final Chronometer recordTimer;
    public final AppCompatImageView recordCancelButton;
    public final AppCompatImageView recordSendButton;

    private MessagingBinding(View root) {
        // The cast throws ClassCastException if the layout's root is another type.
        this.root = (ConstraintLayout) root;
        // find's type comes from the field being assigned, so a child of another class under this
        // id fails with ClassCastException here, not inside find.
        nameText = find(root, R.id.nameText);
        profileText = find(root, R.id.profileText);
        bookmarkIcon = find(root, R.id.bookmarkIcon);
        messageList = find(root, R.id.messageList);
        loading = find(root, R.id.loading);
        loadMoreProgressBar = find(root, R.id.loadMoreProgressBar);
        emptyView = find(root, R.id.emptyView);
        messageInput = find(root, R.id.messageInput);
        sendButton = find(root, R.id.sendButton);
        attachButton = find(root, R.id.attachButton);
        inputBar = find(root, R.id.inputBar);
        recordButton = find(root, R.id.recordButton);
        recordingLayout = find(root, R.id.recordingLayout);
        recordTimer = find(root, R.id.recordTimer);
        recordCancelButton = find(root, R.id.recordCancelButton);
        recordSendButton = find(root, R.id.recordSendButton);
    }

    /**
     * Takes a view inflated elsewhere and neither inflates nor attaches anything.
     */
    public static MessagingBinding bind(View root) {
        return new MessagingBinding(root);
    }

    /** A required child; a layout without it fails here, naming the id. */
    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches the root's descendants, not the root itself.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries getResourceName's full name for the missing id, so the failing
            // view can be identified from the log alone.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
