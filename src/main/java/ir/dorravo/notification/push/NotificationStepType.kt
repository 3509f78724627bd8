/*
 * Names each stage of building a notification and pairs a stage with the code that runs it and an
 * optional fallback.
 */
package ir.dorravo.notification.push

/**
 * The stages of a notification's build, in the order BuildStepsFunction runs them, then the
 * finalize (FinalizeStepFunction) and the sound download (SoundDownloadFunction) of the built
 * notification.
 */
enum class NotificationStepType {
    ACTION_INTENT,
    DISMISS_INTENT,
    BACKGROUND_IMAGE,
    CONTENT,
    BIG_CONTENT,
    IMAGE,
    SMALL_ICON,
    ICON,
    DIALOG_ICON,
    BUTTONS,
    TICKER,
    AUTO_CANCEL,
    ON_GOING,
    CHANNEL_ID,
    LED,
    SOUND,
    BADGE,
    PRIORITY,
    /**
     * The last two act on the built notification rather than on the builder.
     */
    FINALIZE,
    SOUND_DOWNLOAD
}

/** One stage of the build: its main action and, for the small icon only, the one used when it fails. */
class BuildStep(
    @JvmField val type: NotificationStepType,
    @JvmField val fallback: (() -> Unit)?,
    @JvmField val build: () -> Unit
)
