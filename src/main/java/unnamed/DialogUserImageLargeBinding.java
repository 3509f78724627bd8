/*
 * Holder of three views, stored unchanged by the constructor: the ConstraintLayout root, an image
 * view used as the close control, and a RoundedImageView for the large picture.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;

/** View binding of dialog_user_image_large (ImageViewerDialog): the close button and the image. */
public final class DialogUserImageLargeBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView btnClose;
    public final RoundedImageView imgUserLarge;

    public DialogUserImageLargeBinding(ConstraintLayout root, AppCompatImageView btnClose, RoundedImageView imgUserLarge) {
        this.root = root;
        this.btnClose = btnClose;
        this.imgUserLarge = imgUserLarge;
    }
}
