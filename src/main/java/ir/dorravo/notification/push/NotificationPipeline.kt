/*
 * runSteps feeds the steps one at a time through StepObservableFunction. Each step's Single passes
 * through runStep, which drops skipped steps, moves the work to an io thread under STEP_TIME_LIMIT
 * and chains an optional fallback. Every step ends by emitting an exception, with defaultError
 * standing for success, and StepResultsHandler logs the real failures and passes the builder on.
 * Failures are counted in the publisher's NotificationErrorRegistry, which outlives one pipeline,
 * so repeated failures for the same message id turn a step off.
 */
package ir.dorravo.notification.push

import android.app.Notification
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.utils.FileDownloader_Provider
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * One message's notification build: the build steps (BuildStepsFunction), the finalize step that
 * builds the notification (FinalizeStepFunction) and the download of its sound
 * (SoundDownloadFunction). Each step runs on an io thread in its turn, under a time limit; a step
 * that fails is reported and the build goes on without it, and a step that failed too often for
 * the message is skipped (LogSkippedStepsFunction logs those).
 */
class NotificationPipeline(@JvmField val publisher: NotificationPublisher, @JvmField val message: NotificationMessage) {
    @JvmField
    val context = publisher.context

    /**
     * Shared by every pipeline of one publisher, so a message built again sees its earlier failure
     * counts.
     */
    @JvmField
    val reporter: NotificationErrorRegistry = publisher.errorRegistry

    @JvmField
    internal val fileDownloader = FileDownloader_Provider.get()

    /** The marker that a step emits when it succeeded, so that every step emits one exception. */
    @JvmField
    val defaultError = Exception("Notification build step done")

    /**
     * Gets one entry for each step that runStep skips in this build.
     */
    @JvmField
    val skippedSteps = ArrayList<NotificationStepType>()

    /** Runs the steps one after another; each emits defaultError or its failure. */
    fun runSteps(steps: Array<BuildStep>): Observable<Exception> {
        val stepObservable = StepObservableFunction(this)
        // concatMap subscribes to the next step only after the previous one completes, so builder
        // changes never overlap even though each step runs on an io thread.
        return Observable.fromArray(*steps).concatMap { stepObservable.buildStepObservable(it) as Observable<Exception> }
    }

    /**
     * The step under its time limit, with its fallback when the main action fails; null when the
     * step is skipped for this message.
     */
    fun <T : Any> runStep(step: NotificationStepType, single: Single<T>, fallback: Single<T>?): Single<T>? {
        if (reporter.isStepSkipped(message.messageId, step)) {
            skippedSteps.add(step)
            // null tells the caller to leave the step out; a skipped step does not run, so it adds
            // nothing to its failure count.
            return null
        }
        val main = limited(single, step, ignoreFailures = fallback != null)
        // The fallback runs only after the main attempt fails and gets a limit of its own, so one
        // step can take up to 60 seconds.
        return if (fallback == null) main else main.onErrorResumeNext { _: Throwable -> limited(fallback, step, false) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> limited(single: Single<T>, step: NotificationStepType, ignoreFailures: Boolean): Single<T> {
        val timeoutFunction = StepTimeoutFunction(ignoreFailures, this, step, STEP_TIME_LIMIT)
        // The timeout counts from subscription, and its TimeoutException goes to
        // StepTimeoutFunction like any other failure.
        return single.subscribeOn(Schedulers.io())
            .timeout(STEP_TIME_LIMIT.toMillis(), TimeUnit.MILLISECONDS)
            .onErrorResumeNext { error: Throwable -> timeoutFunction.invoke(error) as Single<T> }
    }

    /** Downloads the message's sound and gives it to the built notification; nothing without one. */
    fun downloadSound(notification: Notification): Single<Any> = Single.fromCallable {
        message.soundUrl?.let { url ->
            @Suppress("DEPRECATION")
            notification.sound = Uri.fromFile(fileDownloader.download(url, "sounds"))
        }
        // RxJava rejects a null result from fromCallable, so Unit stands for done.
        Unit
    }

    companion object {
        @JvmField
        val STEP_TIME_LIMIT = Time(30, TimeUnit.SECONDS)

        @JvmStatic
        fun buildNotification(pipeline: NotificationPipeline, builder: Notification.Builder): Notification = builder.build()

        /**
         * For message id abc the text reads "Building notification abc failed", with the step's
         * error as the cause.
         */
        @JvmStatic
        fun wrapError(pipeline: NotificationPipeline, error: Exception): Exception =
            NotificationBuildException("Building notification ${pipeline.message.messageId} failed", error)

        /** An Error or other Throwable is carried by an exception, so steps only ever fail with one. */
        @JvmStatic
        fun fromThrowable(throwable: Throwable): Exception = throwable as? Exception ?: Exception(throwable)
    }
}

class NotificationBuildException(message: String, cause: Throwable?) : Exception(message, cause)

class NotificationStepTimeoutException(message: String) : Exception(message)

/**
 * Takes the outcome of every build step: the failures are logged, and the build goes on with the
 * builder as the steps that succeeded left it.
 */
class StepResultsHandler(private val builder: Notification.Builder, private val pipeline: NotificationPipeline) :
        (Any?) -> Single<Notification.Builder> {
    override fun invoke(results: Any?): Single<Notification.Builder> {
        val notDefault = NotDefaultErrorPredicate(pipeline)
        (results as List<*>).filter { notDefault.invoke(it) as Boolean }.forEach {
            // Success markers are filtered out first, so only real failures are logged.
            Mlog.warn("Notification", "Notification build step failed", "Message Id" to pipeline.message.messageId, "Error" to it)
        }
        // The builder goes on even when every step failed.
        return Single.just(builder)
    }
}

/**
 * The failures of each message's build steps. A step that failed MAX_STEP_FAILURES times for a
 * message is skipped when the message is built again.
 */
class NotificationErrorRegistry {
    class MessageErrors {
        val exceptions = mutableMapOf<NotificationStepType, Int>()
        val validationErrors = mutableListOf<String>()
    }

    /**
     * Keyed by message id; nothing in this class removes an entry.
     */
    val errors = java.util.concurrent.ConcurrentHashMap<String, MessageErrors>()

    fun reportStepFailure(message: NotificationMessage, step: NotificationStepType) {
        val messageErrors = errors.getOrPut(message.messageId) { MessageErrors() }
        // The lock makes read, add and write one step per message, so concurrent failures of one
        // step count 1, 2, 3 without loss.
        synchronized(messageErrors) { messageErrors.exceptions[step] = (messageErrors.exceptions[step] ?: 0) + 1 }
    }

    /**
     * Read without the lock. A message id with no entry counts 0 and runs every step, and a step
     * that reached 3 failures is skipped from then on.
     */
    fun isStepSkipped(messageId: String, step: NotificationStepType): Boolean =
        (errors[messageId]?.exceptions?.get(step) ?: 0) >= MAX_STEP_FAILURES

    companion object {
        const val MAX_STEP_FAILURES = 3
    }
}
