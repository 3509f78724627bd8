/*
 * Has one constant, GALLERY, which is the only source a picker can name.
 */
package unnamed

/** Where a picker takes its image from. */
enum class PickerSource {
    GALLERY
}
