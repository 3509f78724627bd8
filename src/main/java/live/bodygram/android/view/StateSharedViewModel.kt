package live.bodygram.android.view

/**
 * State that several screens' view models share for the life of the app; the component holds one
 * instance. Its fields come in with the screens that read and write them.
 */
class StateSharedViewModel
