/*
 * Holds one conversation row's six views, fixed at construction without any null check. One holder
 * serves two layouts, so code reading firstChild to thirdChild must know which layout the root
 * came from and cast accordingly.
 */
package unnamed;

import android.view.View;

/**
 * View binding shared by the conversation's text row (item_conversation_message) and image row
 * (item_conversation_image): the error icon, the sending spinner and three children whose roles
 * depend on the row, as MessagesAdapter reads them.
 */
public final class MessageBinding {
    public final View root;
    /**
     * errorView and progressView have the same role in both layouts; only the three children swap.
     */
    public final View errorView;
    /** The text row's bubble container; the image row's image. */
    public final View firstChild;
    /** The text row's time; the image row's container. */
    public final View secondChild;
    /** The text row's message; the image row's time. */
    public final View thirdChild;
    public final View progressView;

    public MessageBinding(View root, View errorView, View firstChild, View secondChild, View thirdChild, View progressView) {
        this.root = root;
        this.errorView = errorView;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
        this.progressView = progressView;
    }
}
