/*
 * Stores received in-app messages, decides which of them may be displayed, queues those and shows
 * them one at a time. New messages arrive through onMessageReceived, and stored ones through
 * initWithCachedInAppMessages. Both reach queueForEvaluation, which adds them to inMemoryMessages
 * and runs evaluateInAppMessages to check triggers, dismissal and redisplay limits before
 * appending to messageQueue. isInAppMessageShowing lets only the queue head be on screen.
 * onMessageDismissed clears that flag, records redisplay stats, drops the head and shows the next
 * message or evaluates again. redisplayedMessages is loaded in init and is dereferenced with !!
 * afterwards, so init must finish before any other call.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedSet
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.actions.ActionContext
import ir.dorravo.notification.actions.ActionContextFactory
import ir.dorravo.notification.actions.NotificationAction
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messaging.MessageCourierHolder
import ir.dorravo.notification.messaging.TrackInApp
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.now
import ir.dorravo.utils.common.nowMillis
import org.json.JSONException

internal open class InAppMessageController(
    private val taskController: InAppMessageQueue,
    private val lifecycle: InAppMessageLifecycle,
    private val actionsConfig: ActionContextFactory,
    private val messageSender: MessageCourierHolder,
    storage: MetrixStorage,
) : InAppDisplayTarget {

    /**
     * When false, displayMessage returns without showing anything; setMessagingEnabled(true) runs
     * a fresh evaluation.
     */
    private var messagingEnabled = true
    /**
     * Set at the start of displayMessage and cleared by onMessageDismissed or by a message without
     * a URL; while it is true, showFirstQueuedMessage shows nothing.
     */
    private var isInAppMessageShowing = false
    /**
     * Messages already displayed in this session, with their display time and count; entries are
     * found with indexOf, so by the message's equals.
     */
    private var redisplayedMessages: MutableList<InAppMessage>? = null
    /**
     * Guards inMemoryMessages and redisplayedMessages; messageQueue is guarded by its own monitor
     * instead.
     */
    private val lock = Any()
    private val displayConditions = InAppDisplayChecker(this)
    private val messageEvaluator = MessageEvaluator(this)

    /**
     * Every message passed to queueForEvaluation; each evaluation scans the whole list again.
     */
    private val inMemoryMessages = ArrayList<InAppMessage>()
    private val messageStore =
        storage.createStoredSet("iam_messages", InAppMessage::class.java)
    /**
     * A message whose id is in this set is skipped during evaluation unless it allows duplicates;
     * its id is removed when a redisplay becomes allowed.
     */
    private val dismissedMessageIds: PersistedSet<String> =
        storage.createStoredSet("iam_dismissed_messages_id", String::class.java)
    /**
     * Holds the id of each message whose Impression event was sent, so one Impression is reported
     * per display cycle.
     */
    private val impressionMessageIds: PersistedSet<String> =
        storage.createStoredSet("iam_impressions_messages_id", String::class.java)
    /**
     * Read and filled by the web bridge with messageId plus pageId; the whole set is cleared
     * whenever any message becomes eligible for redisplay.
     */
    val pageImpressionIds: PersistedSet<String> =
        storage.createStoredSet("iam_view_page_impressioned_ids", String::class.java)

    /**
     * Messages waiting to be shown; the head is the one displayed, and it stays in the list until
     * it is dismissed.
     */
    private val messageQueue = mutableListOf<InAppMessage>()

    /**
     * Declared after messageStore, so the store exists when loadRedisplayedMessages reads it here.
     */
    init {
        storage.storedLong(
            "notif_max_sound_duration",
            -1L,
        ).get().run {
            if (this >= 0) {
                millis(this)
            }
        }
        loadRedisplayedMessages()
    }

    /**
     * Holds the queue monitor while calling displayMessage; that call may re-enter this method for
     * a message without a URL, which works because the monitor is reentrant.
     */
    fun showFirstQueuedMessage() {
        synchronized(messageQueue) {
            if (!displayConditions.canShowMessage()) {
                Mlog.warn("InAppMessageController", "In app message not showing due to system condition not correct")
                return
            }
            Mlog.debug("InAppMessageController", "display first ia on queue with size: " + messageQueue.size)
            if (messageQueue.size > 0 && !isInAppMessageShowing) {
                Mlog.debug(
                    "InAppMessageController",
                    "No IAM showing currently, showing first item in the queue!"
                )
                displayMessage(messageQueue[0])
            } else {
                Mlog.debug(
                    "InAppMessageController",
                    "In app message is currently showing or there are no IAMs left in the queue! isInAppMessageShowing: $isInAppMessageShowing"
                )
            }
        }
    }

    fun evaluateInAppMessages() {
        Mlog.debug("InAppMessageController", "Starting evaluateInAppMessages")
        checkExecutorThread()
        for (message in inMemoryMessages) {

            // 1. check valid messages
            if (!message.triggers.isNullOrEmpty()) {
                // A message whose first trigger group does not fully hold is not queued.
                if (!message.triggers.first().all { messageEvaluator.evaluateTrigger(it) }) continue
            }

            var triggerHasChanged = false

            // 3. Message Dismissed
            var messageDismissed = false
            if (dismissedMessageIds.contains(message.messageId)) {
                messageDismissed = true
            }
            // -1 when the message has no stored redisplay entry.
            val redisplayIndex = redisplayedMessages!!.indexOf(message)

            // 4. triggerAllowRedisplay / setDataForRedisplay
            if (messageDismissed && redisplayIndex != -1) {
                val messageToDisplay = redisplayedMessages!![redisplayIndex]
                message.redisplayStats.lastDisplayTime = messageToDisplay.redisplayStats.lastDisplayTime
                message.redisplayStats.displayQuantity = messageToDisplay.redisplayStats.displayQuantity
                message.isDisplayedInSession = messageToDisplay.isDisplayedInSession
                // With triggers, at least one OR group must hold fully and the message must not
                // yet be displayed this session; e.g. groups [[a,b],[c]] with a true, b false and
                // c true pass through [c].
                triggerHasChanged = if (!message.triggers.isNullOrEmpty()) {
                    message.triggers.any { orTriggers -> orTriggers.all { messageEvaluator.evaluateTrigger(it) } } &&
                        !message.isDisplayedInSession
                } else {
                    message.isTriggerChanged || (!message.isDisplayedInSession && message.triggers.isNullOrEmpty())
                }
                Mlog.debug("InAppMessageController", "setDataForRedisplay: " + message.messageId + " triggerHasChanged: " + triggerHasChanged)
                if (triggerHasChanged) {
                    // 5. setDisplayStats
                    var canDisplay = true
                    // A negative lastDisplayTime skips the delay check. Example: last 1000 s, now
                    // 1030 s, displayDelay 60 gives diff 30 < 60, so no redisplay yet.
                    if (message.redisplayStats.lastDisplayTime >= 0) {
                        // lastDisplayTime is kept in seconds
                        val currentTimeInSeconds =
                            nowMillis() / 1000
                        val diffInSeconds = currentTimeInSeconds - message.redisplayStats.lastDisplayTime
                        Mlog.debug(
                            "InAppMessageRedisplayStats",
                            "OSInAppMessage lastDisplayTime: " + message.redisplayStats.lastDisplayTime + " currentTimeInSeconds: " + currentTimeInSeconds + " diffInSeconds: " + diffInSeconds + " displayDelay: " + message.redisplayStats.displayDelay
                        )
                        if (diffInSeconds < message.redisplayStats.displayDelay) canDisplay = false
                    }
                    if (canDisplay) {
                        //display limit is not reached
                        val shouldDisplayAgain = message.redisplayStats.displayQuantity < message.redisplayStats.displayLimit
                        Mlog.debug("InAppMessageRedisplayStats", "OSInAppMessage shouldDisplayAgain: $shouldDisplayAgain")
                        if (shouldDisplayAgain) {
                            Mlog.debug(
                                "InAppMessageController",
                                "setDataForRedisplay message available for redisplay: " + message.messageId
                            )
                            // Removing the id lets the dismissed check below pass, and clearing
                            // the impression lets onMessageShown report a new Impression.
                            dismissedMessageIds.remove(message.messageId)
                            impressionMessageIds.remove(message.messageId)
                            pageImpressionIds.clear()
                        }
                    }
                }
            }
            // Still dismissed, meaning its redisplay was not allowed above.
            if (dismissedMessageIds.contains(message.messageId) &&
                !message.allowDuplicates
            ) continue
            if (message.isFinished) continue
            // The message is added only once, and a display is attempted for each passing message;
            // it does nothing while one is already showing.
            synchronized(messageQueue) {
                if (!messageQueue.contains(message)) {
                    messageQueue.add(message)
                    Mlog.debug(
                        "InAppMessageController",
                        "In app message with id: " + message.messageId + ", added to the queue"
                    )
                }
                showFirstQueuedMessage()
            }
        }
    }

    /**
     * Rebuilds the list from the store, keeping only messages displayed in a session with a
     * positive lastDisplayTime.
     */
    open fun loadRedisplayedMessages() {
        synchronized(lock) {
            redisplayedMessages = mutableListOf()
            for (message in messageStore) {
                if (message.isDisplayedInSession && message.redisplayStats.lastDisplayTime > 0) {
                    redisplayedMessages?.add(message)
                }
            }
            Mlog.debug(
                "InAppMessageController",
                "Retrieved IAMs from DB redisplayedInAppMessages: ${redisplayedMessages?.size}"
            )
        }
    }

    /**
     * Queues stored messages not yet displayed this session, or ones that allow duplicates; each
     * queueForEvaluation runs a full evaluation, so n stored messages give n evaluations.
     */
    open fun initWithCachedInAppMessages() {
        // we have already data in memory
        if (inMemoryMessages.isNotEmpty()) {
            Mlog.debug(
                "InAppMessageController",
                "initWithCachedInAppMessages with already in memory messages: $inMemoryMessages"
            )
            return
        }
        val messageStore = messageStore
        Mlog.debug("InAppMessageController", "initWithCachedInAppMessages: $messageStore")
        if (messageStore.isEmpty()) return
        synchronized(lock) {
            try {
                // Checked again under the lock, because the first check ran without it.
                if (inMemoryMessages.isEmpty()) {
                    for (message in messageStore) {
                        if (!message.isDisplayedInSession || message.allowDuplicates) {
                            queueForEvaluation(message)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores the message first so it outlives the process, then resets session flags and queues
     * it, and finally reports a Delivery event.
     */
    open fun onMessageReceived(message: InAppMessage) {
        messageStore.add(message)
        synchronized(lock) {
            checkExecutorThread()
            resetAndQueueMessage(this, message)
        }
        messageSender.courier.newMessage(
            TrackInApp("Delivery", message.messageId),
            SendPriority.WHENEVER,
        )
    }

    fun checkExecutorThread() {
        synchronized(lock) {
            if (redisplayedMessages == null) {
                // The result of the thread check is not used
                Thread.currentThread().name.startsWith("OS_PENDING_EXECUTOR_")
            }
        }
    }

    /**
     * The message's first display since it was queued is its impression; a redisplay clears the
     * mark, so a message shown again is counted again.
     */
    open fun onMessageShown(message: InAppMessage) {
        // Preview messages never report impressions.
        if (message.isPreview || impressionMessageIds.contains(message.messageId)) return
        impressionMessageIds.add(message.messageId)
        messageSender.courier.newMessage(
            TrackInApp("Impression", message.messageId),
            SendPriority.WHENEVER,
        )
    }

    fun onWillDisplay(message: InAppMessage) {
        Mlog.trace("InAppMessageLifecycle", "IAM Will Display: " + message.messageId)
    }

    // Attempt to trigger the passed in message if conditions match
    fun queueForEvaluation(message: InAppMessage) {
        synchronized(lock) {
            inMemoryMessages.add(message)
        }
        // Evaluates all in-memory messages, not only the one just added.
        evaluateInAppMessages()
    }

    /**
     * Reports the Click before running the action with the factory's context.
     */
    open fun sendActionToListener(
        message: InAppMessage,
        action: NotificationAction,
    ) {
        // The tap on the message's action is its click.
        messageSender.courier.newMessage(
            TrackInApp("Click", message.messageId),
            SendPriority.WHENEVER,
        )
        action.execute(
            ActionContext(
                context = actionsConfig.context,
            )
        )
    }

    fun displayMessage(message: InAppMessage) {
        if (!messagingEnabled) {
            Mlog.debug("InAppMessageController", "In app messaging is currently paused, in app messages will not be shown!")
            return
        }
        // Set before the URL check; a message without a URL clears the flag and leaves the queue.
        isInAppMessageShowing = true
        try {
            if (message.content.url == null) {
                Mlog.debug("InAppMessageController", "displayMessage:OnSuccess: No url retrieved")
                isInAppMessageShowing = false
                synchronized(messageQueue) { messageQueue.remove(message) }
                showFirstQueuedMessage()
                return
            }
            onWillDisplay(message)
            // isInAppMessageShowing stays true until onMessageDismissed runs for this message.
            InAppMessageDisplayer.showMessage(message, message.content)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Re-enabling runs evaluation at once, so queued or eligible messages can show without waiting
     * for a new message.
     */
    open fun setMessagingEnabled(enabled: Boolean) {
        messagingEnabled = enabled
        if (enabled) evaluateInAppMessages()
    }

    /**
     * For a non-preview message, records the dismissal time in seconds and adds one to
     * displayQuantity (e.g. 1 becomes 2). The write to the store runs on the CPU executor, while
     * the redisplay list is updated at once.
     */
    open fun onMessageDismissed(message: InAppMessage) {
        if (!message.isPreview) {
            dismissedMessageIds.add(message.messageId)
            //Current time in seconds
            now()
            val lastTimeDisplayed: Long = nowMillis() / 1000
            message.redisplayStats.lastDisplayTime = lastTimeDisplayed
            message.redisplayStats.displayQuantity++
            message.isTriggerChanged = false
            message.isDisplayedInSession = true
            cpuExecutor(PersistRedisplayTask(this, message))
            // Adds the message when it has no entry; otherwise replaces the equal entry with this
            // instance and its new stats.
            if (redisplayedMessages!!.indexOf(message).let {
                    it == -1
                }) {
                redisplayedMessages?.add(message)
            } else {
                redisplayedMessages?.set(
                    redisplayedMessages!!.indexOf(message),
                    message
                )
            }
            Mlog.debug(
                "InAppMessageController",
                "persist InAppMessageForRedisplay: " + message.messageId + " with msg array data size: " + redisplayedMessages?.size
            )
            Mlog.debug(
                "InAppMessageController",
                "message was dismissed, dismissedMessages size: " + dismissedMessageIds.size
            )
        }
        Mlog.trace("InAppMessageLifecycle", "IAM Did Dismiss: " + message.messageId)

        // Cleared before picking the next message, so displayMessage below can show it.
        isInAppMessageShowing = false
        synchronized(messageQueue) {
            if (!message.isPreview && messageQueue.size > 0) {
                // Displays always start from the head, so the head is removed when the message is
                // queued; if it is not queued, the method returns without showing another message
                // or evaluating.
                val dismissedMessage = if (messageQueue.contains(message)) messageQueue.removeAt(0) else {
                    Mlog.debug("InAppMessageController", "Message already removed from the queue!")
                    return
                }
                Mlog.debug(
                    "InAppMessageController",
                    "In app message with id: " + dismissedMessage.messageId + ", dismissed (removed) from the queue!"
                )
            }
            // Shows the next queued message, or evaluates again when the queue is empty; that may
            // queue messages whose redisplay conditions now hold.
            if (messageQueue.size > 0) {
                Mlog.debug(
                    "InAppMessageController",
                    "In app message on queue available: " + messageQueue[0].messageId
                )
                displayMessage(messageQueue[0])
            } else {
                Mlog.debug(
                    "InAppMessageController",
                    "In app message dismissed evaluating messages"
                )
                evaluateInAppMessages()
            }
        }
    }

    /** Keeps the message's new display time and count, for its redisplay after a restart. */
    private class PersistRedisplayTask(
        private val controller: InAppMessageController,
        private val message: InAppMessage,
    ) : () -> Unit {
        override fun invoke() {
            // Messages are equal by id: the stored copy is replaced by this one.
            controller.messageStore.remove(message)
            controller.messageStore.add(message)
        }
    }

    companion object {
        /**
         * Clears isDisplayedInSession on every redisplayed message, so a new arrival lets earlier
         * messages pass the session check again, then queues the message.
         */
        fun resetAndQueueMessage(
            controller: InAppMessageController,
            message: InAppMessage,
        ) {
            for (i in controller.redisplayedMessages!!) {
                i.isDisplayedInSession = false
            }
            try {
                controller.queueForEvaluation(message)
            } catch (e: JSONException) {
                Mlog.error("InAppMessageController","ERROR processing InAppMessageJson JSON Response.", e)
            }
        }
    }
}
