package live.bodygram.android.view

/**
 * State that several screens' view models share for the life of the app; the component holds one
 * instance. Its fields come in with the screens that read and write them.
 */
class StateSharedViewModel {
    /** The body of the "direct_off" content, which the path loads with its images. */
    @JvmField
    var directOffBody: String? = null
}
