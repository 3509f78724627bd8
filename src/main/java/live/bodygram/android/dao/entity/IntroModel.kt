/*
 * Bundles four mutable Int fields, image, title, desc and buttonText, for one intro item.
 */
package live.bodygram.android.dao.entity

data class IntroModel(
    var image: Int,
    var title: Int,
    var desc: Int,
    var buttonText: Int
)
