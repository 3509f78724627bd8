/*
 * Zero until set; @JvmField lets Java read value directly, without a getter.
 */
package unnamed

/** The drawable that a share hands on (the cup dialog's image); set before the share button is tapped. */
class ImageResource {
    @JvmField
    var value = 0
}
