/*
 * @JvmField turns the two constants into static fields for Java. Error has no @JvmStatic, so Java
 * calls it through INSTANCE, and each call builds a new LoadState.Error.
 */
package unnamed

/**
 * LoadState as HighlightAdminResultHandler names its values: EMPTY is Empty, CONTENT a shown list
 * (the view model's Loading), and Error a failed load with the message that tells why.
 */
object ViewLoadState {
    @JvmField
    val EMPTY: LoadState = LoadState.Empty

    @JvmField
    val CONTENT: LoadState = LoadState.Loading

    fun Error(message: Int): LoadState = LoadState.Error(message)
}
