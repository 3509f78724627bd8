/*
 * Launches DirectActivity against the backend rule's server, which the class rule shares across
 * every test. Each test therefore creates its own users with their own mobile numbers. A test
 * seeds a conversation in the server's store, signs in, and drives the MessagingFragment that
 * messaging() waits out of the nav host. It then awaits the fragment's list, view model or bound
 * views while the server answers. Rows are looked up only after measure and layout, because a
 * RecyclerView that has not been laid out has no view holders.
 */
package live.bodygram.android.view.direct

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import live.bodygram.android.BackendRule
import live.bodygram.android.R
import live.bodygram.android.awaitMainLooper
import live.bodygram.android.dao.entity.ConversationMessageItem
import live.bodygram.android.dao.entity.enums.AudioFileState
import live.bodygram.android.view.direct.messaging.MessagingFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.FailedDirectMessageDialog
import unnamed.MessageItemDialog

/**
 * Direct messages with the coach: the user's conversation opens with its newest page of
 * messages, oldest first, and a sent text shows at once and is the stand-in's message once it
 * answers.
 */
@RunWith(RobolectricTestRunner::class)
class DirectActivityTest {
    /**
     * A getter, so every call reads the store of the server the class rule holds.
     */
    private val store get() = backend.store()

    @Test
    fun opensTheUsersConversationWithItsNewestPage() {
        val user = store.createUser("09351117711")
        val coach = coach("09351117712")
        val conversation = store.createConversation(user.id, coach.id)
        (1..12).forEach { store.addTextMessage(conversation.id, coach.id, "message $it", null) }
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            // The first page holds ten messages, so 12 minus 10 leaves the two oldest unloaded.
            awaitMainLooper { fragment.messages.size == 10 }
            // The ten newest, the newest last.
            assertEquals((3..12).map { "message $it" }, texts(fragment))
            awaitMainLooper { fragment.binding.nameText.text.toString() == "Sara Coach" }

            // Scrolling up to the top brings the older page above, and that short page is the last.
            val list = fragment.binding.messageList
            // The list is laid out at a fixed 480×150 so that only a few rows fit and scrolling
            // has room to move.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 150)
            // Jumps to the newest row; the list is laid out again so the jump takes effect before
            // the scroll.
            list.scrollToPosition(9)
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 150)
            // A scroll far past the top reaches the first row, which makes the fragment load the
            // older page.
            list.scrollBy(0, -100_000)
            awaitMainLooper { fragment.messages.size == 12 }
            // The older page is added above, keeping the oldest-first order.
            assertEquals((1..12).map { "message $it" }, texts(fragment))
            // The older page returned two messages, fewer than a full page, so nothing older is
            // left to load.
            assertFalse(fragment.viewModel.canLoadMore)
        }
    }

    @Test
    fun conversationIdExtraOpensThatConversation() {
        val user = store.createUser("09351117721")
        // Two conversations for the same user, so only the extra can decide which one opens.
        val first = store.createConversation(user.id, coach("09351117722").id)
        val second = store.createConversation(user.id, coach("09351117723").id)
        store.addTextMessage(first.id, user.id, "to the first coach", null)
        store.addTextMessage(second.id, user.id, "to the second coach", null)
        backendRule.signIn(user.id)

        val intent = Intent(ApplicationProvider.getApplicationContext(), DirectActivity::class.java)
            .putExtra("CONVERSATION_ID", second.id)
        ActivityScenario.launch<DirectActivity>(intent).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.isNotEmpty() }
            assertEquals(listOf("to the second coach"), texts(fragment))
        }
    }

    @Test
    fun messagesAfterTheLastSeenFollowTheNewMessagesDivider() {
        val user = store.createUser("09351117781")
        val coach = coach("09351117782")
        val conversation = store.createConversation(user.id, coach.id)
        store.addTextMessage(conversation.id, coach.id, "message 1", null)
        val seen = store.addTextMessage(conversation.id, coach.id, "message 2", null)
        // Set directly on the stored member, as if the user had read up to "message 2".
        store.memberOf(conversation, user.id).lastSeenMessageId = seen.id
        // A second later, so that it is after the last seen one to the second.
        Thread.sleep(1000)
        store.addTextMessage(conversation.id, coach.id, "message 3", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 4 }
            // The divider is an item of its own, with empty text, placed before the first unread
            // message.
            assertEquals(listOf("message 1", "message 2", "", "message 3"), texts(fragment))
            // Found by its position, checked through the flag the divider carries.
            assertEquals(true, (fragment.messages[2] as ConversationMessageItem).isNewsMessageDivider)
        }
    }

    @Test
    fun otherMembersProfileShowsUnderTheirName() {
        val user = store.createUser("09351117841")
        // Every profile field is filled, so the whole profile text is built.
        val coach = coach("09351117842").also {
            it.level = "Super Hero"
            it.hasOddDaySubscription = true
            it.job = "Trainer"
            it.city = "Tehran"
            it.age = 31
            it.characteristics = "Patient"
        }
        store.createConversation(user.id, coach.id)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.binding.profileText.text.isNotEmpty() }
            assertEquals("Sara Coach", fragment.binding.nameText.text.toString())
            // The three lines are built from the level, the subscription flag, the job, the city,
            // the age and the characteristics; "Super Hero" shows as "Super hero".
            assertEquals("Super hero/Aerobic\nTrainer/Tehran/31 years old\nCharacter: Patient", fragment.binding.profileText.text.toString())
        }
    }

    @Test
    fun sentTextShowsAndBecomesTheStoredMessage() {
        val user = store.createUser("09351117731")
        val coach = coach("09351117732")
        val conversation = store.createConversation(user.id, coach.id)
        store.addTextMessage(conversation.id, coach.id, "How was the first week?", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 1 }
            fragment.binding.messageInput.setText("Hard, but done")
            // Clicking send adds a pending row at once, before the server answers.
            fragment.binding.sendButton.performClick()
            // The row shows at once, pending, and the field is cleared.
            assertEquals(listOf("How was the first week?", "Hard, but done"), texts(fragment))
            assertEquals("", fragment.binding.messageInput.text.toString())

            // A pending row has id 0; a non-zero id means the row now holds the server's stored
            // message.
            awaitMainLooper { (fragment.messages.last() as ConversationMessageItem).id != 0 }
            // first() is the newest stored message, the one just sent.
            val stored = store.messagesBefore(conversation.id, null).first()
            assertEquals("Hard, but done", stored.text)
            assertEquals(user.id, stored.userId)
            // The pending row was replaced by the stand-in's message, not added twice.
            assertEquals(2, fragment.messages.size)
            assertFalse((fragment.messages.last() as ConversationMessageItem).isMessageSending)
            // measure(0, 0) is an unspecified measure; with the layout after it, the rows' view
            // holders can be found.
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            val row = fragment.binding.messageList.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("Hard, but done", row.findViewById<TextView>(R.id.lblMessage)!!.text.toString())
            // The coach now has a new message.
            assertEquals(true, store.memberOf(conversation, coach.id).hasNewMessage)
        }
    }

    @Test
    fun failedTextCanBeRemoved() {
        val user = store.createUser("09351117751")
        val conversation = store.createConversation(user.id, coach("09351117752").id)
        store.addTextMessage(conversation.id, user.id, "Hello", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 1 }
            // Only blanks: the stand-in refuses it, and the row shows as failed.
            fragment.binding.messageInput.setText("   ")
            fragment.binding.sendButton.performClick()
            // The failure is a flag on the row, set once the server's refusal arrives.
            awaitMainLooper { (fragment.messages.last() as ConversationMessageItem).isSendMessageFailed }
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            // The error icon is on the second row, the failed one, and must be visible.
            val error = fragment.binding.messageList.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgError)!!
            assertEquals(View.VISIBLE, error.visibility)
            error.performClick()
            // The tapped error icon opens the failed-message dialog; its view exists once it has
            // been created.
            awaitMainLooper { fragment.childFragmentManager.findFragmentByTag("failed_message")?.view != null }
            (fragment.childFragmentManager.findFragmentByTag("failed_message") as FailedDirectMessageDialog).binding.btnRemove.performClick()
            // Remove deletes the failed row locally; the server never stored it.
            awaitMainLooper { fragment.messages.size == 1 }
            assertEquals(listOf("Hello"), texts(fragment))
        }
    }

    @Test
    fun bookmarkIconTogglesTheUsersBookmark() {
        val user = store.createUser("09351117771")
        val conversation = store.createConversation(user.id, coach("09351117772").id)
        store.addTextMessage(conversation.id, user.id, "Hello", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            // memberId is set once the user's membership has loaded, and the bookmark needs it
            // first.
            awaitMainLooper { fragment.messages.size == 1 && fragment.viewModel.memberId != 0 }
            fragment.binding.bookmarkIcon.performClick()
            // bookmarkedData changes only after the server answers, so the stored flag can be
            // checked next.
            awaitMainLooper { fragment.viewModel.bookmarkedData.value == true }
            assertEquals(true, store.memberOf(conversation, user.id).bookmarked)
            // A second tap clears the bookmark.
            fragment.binding.bookmarkIcon.performClick()
            awaitMainLooper { fragment.viewModel.bookmarkedData.value == false }
            assertEquals(false, store.memberOf(conversation, user.id).bookmarked)
        }
    }

    @Test
    fun bookmarkIconInAConversationWithoutMessagesBookmarksIt() {
        val user = store.createUser("09351117851")
        val conversation = store.createConversation(user.id, coach("09351117852").id)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            // The membership loads even with no messages, so the bookmark can be used.
            awaitMainLooper { fragment.viewModel.memberId != 0 }
            assertTrue(fragment.messages.isEmpty())
            // No message to give the position: the bookmark goes without one.
            fragment.binding.bookmarkIcon.performClick()
            awaitMainLooper { fragment.viewModel.bookmarkedData.value == true }
            assertEquals(true, store.memberOf(conversation, user.id).bookmarked)
        }
    }

    @Test
    fun disabledCoachClosesTheChat() {
        val user = store.createUser("09351117761")
        // A disabled coach closes the chat for the user.
        val coach = coach("09351117762").also { it.disabled = true }
        store.createConversation(user.id, coach.id)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { !fragment.binding.messageInput.isEnabled }
            assertFalse(fragment.binding.sendButton.isEnabled)
            // The view model blocks sending as well, not only the views.
            assertFalse(fragment.viewModel.sendEnabled)
        }
    }

    @Test
    fun coachsMessageArrivesInRealTime() {
        val user = store.createUser("09351117741")
        val coach = coach("09351117742")
        val conversation = store.createConversation(user.id, coach.id)
        store.addTextMessage(conversation.id, coach.id, "Welcome!", null)
        backendRule.signIn(user.id)
        // Points the real-time hub at the server's .well-known path; finally clears it so later
        // tests in the same JVM are not affected.
        System.setProperty("bodygram.mercure.url", backend.url() + ".well-known/")
        try {
            ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
                val fragment = messaging(activity)
                // Waits for the screen to subscribe to the conversation's topic, so the message
                // published next is not missed.
                awaitMainLooper { fragment.messages.size == 1 && backend.mercureSubscribers("/conversations/${conversation.id}") == 1 }
                // The coach writes from the admin side: the hub hands the message to the open screen.
                store.addTextMessage(conversation.id, coach.id, "Remember the water task", null)
                // The new message is added at the end, after the older one.
                awaitMainLooper { fragment.messages.size == 2 }
                assertEquals(listOf("Welcome!", "Remember the water task"), texts(fragment))
            }
        } finally {
            System.clearProperty("bodygram.mercure.url")
        }
    }

    @Test
    fun sameSendersMessagesWithinAMinuteShowOneTime() {
        val user = store.createUser("09351117811")
        val coach = coach("09351117812")
        val conversation = store.createConversation(user.id, coach.id)
        store.addTextMessage(conversation.id, coach.id, "Good morning", null)
        store.addTextMessage(conversation.id, coach.id, "Ready for day one?", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 2 }
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            // A lambda returning the date label's visibility for a row; the list must be laid out
            // first.
            val date = { position: Int -> fragment.binding.messageList.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.lblDate)!!.visibility }
            // The dates carry an offset (+00:00): the group's first hides its time, its last keeps it.
            assertEquals(View.GONE, date(0))
            assertEquals(View.VISIBLE, date(1))

            // Two texts of the user's within the minute: the earlier row is bound again and hides
            // its time once the later one is below it.
            listOf("Yes", "Starting now").forEach {
                fragment.binding.messageInput.setText(it)
                fragment.binding.sendButton.performClick()
            }
            // Waits until every row, the two new ones included, holds a stored id.
            awaitMainLooper { fragment.messages.size == 4 && fragment.messages.all { (it as ConversationMessageItem).id != 0 } }
            fragment.binding.messageList.measure(0, 0)
            // Laid out again, so the rebound earlier row shows its new date visibility.
            fragment.binding.messageList.layout(0, 0, 480, 800)
            // The earlier of the user's two rows now hides its time, because the later one follows
            // it.
            assertEquals(View.GONE, date(2))
            assertEquals(View.VISIBLE, date(3))
        }
    }

    @Test
    fun longPressCopiesAMessageAndDeletesTheUsersOwn() {
        val user = store.createUser("09351117791")
        val coach = coach("09351117792")
        val conversation = store.createConversation(user.id, coach.id)
        store.addTextMessage(conversation.id, coach.id, "Drink two litres", null)
        val own = store.addTextMessage(conversation.id, user.id, "Sent by mistake", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 2 }
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            // The coach's message: copy, and no delete.
            var sheet = longPress(fragment, 0)
            // The delete button is hidden on another member's message.
            assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.btnDelete)!!.visibility)
            sheet.requireView().findViewById<View>(R.id.btnCopy)!!.performClick()
            val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
            // The copied text is the message's own text.
            assertEquals("Drink two litres", clipboard.primaryClip!!.getItemAt(0).text.toString())

            // The user's own message: delete sends DELETE and the row goes.
            sheet = longPress(fragment, 1)
            // Delete sends a DELETE to the server, and the row is removed once it answers.
            sheet.requireView().findViewById<View>(R.id.btnDelete)!!.performClick()
            awaitMainLooper { fragment.messages.size == 1 }
            assertEquals(listOf("Drink two litres"), texts(fragment))
            // The server's store no longer has the message.
            assertNull(store.message(own.id))
        }
    }

    @Test
    fun pickedPhotoIsUploadedAndSentAsAMessage() {
        val user = store.createUser("09351117801")
        val conversation = store.createConversation(user.id, coach("09351117802").id)
        store.addTextMessage(conversation.id, user.id, "My plate", null)
        backendRule.signIn(user.id)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 1 }
            // The attach button asks the system for a file with GET_CONTENT, expecting a result.
            fragment.binding.attachButton.performClick()
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            // A file in the app's own files folder; its few bytes are compared after the upload.
            val photo = File(activity.filesDir, "plate.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 4, 5, 6)) }
            // The result is delivered to the fragment as if the picker had returned this file.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            // The photo's row shows at once, pending, and becomes the stand-in's photo message.
            awaitMainLooper { fragment.messages.size == 2 }
            // A non-zero id means the upload finished and the message was stored.
            awaitMainLooper { (fragment.messages.last() as ConversationMessageItem).id != 0 }
            assertEquals(2, fragment.messages.size)
            val stored = store.messagesBefore(conversation.id, null).first()
            // The attachment url of the stored message, in the same JSON form the app receives.
            val url = (store.messageJson(stored, false)["attachment"] as Map<*, *>)["url"] as String
            assertEquals(url, (fragment.messages.last() as ConversationMessageItem).attachment!!.url)
            // The media name is the url's last path segment; the uploaded bytes must equal the
            // file's.
            assertArrayEquals(photo.readBytes(), store.media(url.substringAfterLast('/')))
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            // View type 2 is the photo row.
            assertEquals(2, fragment.binding.messageList.findViewHolderForAdapterPosition(1)!!.itemViewType)
        }
    }

    @Test
    fun recordedVoiceIsUploadedAndSentAsAMessage() {
        val user = store.createUser("09351117821")
        val conversation = store.createConversation(user.id, coach("09351117822").id)
        store.addTextMessage(conversation.id, user.id, "Listen", null)
        backendRule.signIn(user.id)
        // Granted first; without it, the record button would not start recording.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 1 }
            fragment.binding.recordButton.performClick()
            // The recording bar shows as soon as the button is pressed.
            assertEquals(View.VISIBLE, fragment.binding.recordingLayout.visibility)
            // The recorder starts 50 ms later, and the device's microphone fills its file for three seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val sound = byteArrayOf(-1, -15, 80, -128, 1, 2, 3)
            // The recorder's output file is filled by hand, since no audio is recorded here.
            File(fragment.recorderHolder.outputPath).writeBytes(sound)
            // Three seconds on the looper's clock, for the timer to count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            fragment.binding.recordSendButton.performClick()
            // Sending brings back the input bar.
            assertEquals(View.VISIBLE, fragment.binding.inputBar.visibility)
            // The voice's row shows at once and becomes the stand-in's voice message, its length the timer's.
            awaitMainLooper { fragment.messages.size == 2 && (fragment.messages.last() as ConversationMessageItem).id != 0 }
            val attachment = store.messageJson(store.messagesBefore(conversation.id, null).first(), false)["attachment"] as Map<*, *>
            // The duration counts the 50 ms start delay plus the 3,000 ms recorded, so about 3,050
            // ms, with up to 50 ms of slack.
            assertTrue(attachment["duration"] as Int in 3050..3100)
            assertArrayEquals(sound, store.media((attachment["url"] as String).substringAfterLast('/')))
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            val row = fragment.binding.messageList.findViewHolderForAdapterPosition(1)!!
            assertEquals(1, row.itemViewType)
            // The label shows whole seconds, so 3,050 ms shows as "00:03".
            assertEquals("00:03", row.itemView.findViewById<TextView>(R.id.lblDuration)!!.text.toString())
        }
    }

    @Test
    fun receivedVoicePlaysFromTheStandIn() {
        val user = store.createUser("09351117831")
        val coach = coach("09351117832")
        val conversation = store.createConversation(user.id, coach.id)
        val sound = byteArrayOf(-1, -15, 80, -128, 9, 8, 7)
        // The voice is uploaded with a duration of 2,000 ms; the result's @id and name are used
        // below.
        val upload = store.uploadMessageAttachment("attachment_voices", coach.id, "tip.aac", sound, 2000)
        // Empty text, with the upload's @id as the attachment.
        store.addMessage(conversation.id, coach.id, "", upload["@id"] as String, null)
        backendRule.signIn(user.id)
        // The device's player reads a two-second voice from the file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }

        ActivityScenario.launch(DirectActivity::class.java).onActivity { activity ->
            val fragment = messaging(activity)
            awaitMainLooper { fragment.messages.size == 1 }
            fragment.binding.messageList.measure(0, 0)
            fragment.binding.messageList.layout(0, 0, 480, 800)
            val play = fragment.binding.messageList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgPlay)!!
            val attachment = (fragment.messages[0] as ConversationMessageItem).attachment!!
            // The rows' change animations would move the looper's clock, and with it the player.
            fragment.binding.messageList.itemAnimator = null
            play.performClick()
            // The voice is fetched from the stand-in into the cache and plays from there.
            awaitMainLooper { attachment.audioFileState == AudioFileState.PLAYING }
            // The cached file takes the upload's name.
            val file = File(activity.cacheDir, upload["name"] as String)
            assertArrayEquals(sound, file.readBytes())
            assertEquals(DataSource.toDataSource(file.path), shadowOf(fragment.player).dataSource)
            // 1,050 of 2,000 ms played: the progress is 0.525, within 0.06 of 0.5, and the time
            // shows "00:01".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050))
            assertEquals("00:01", attachment.audioProgressTime)
            assertEquals(0.5f, attachment.audioProgress!!, 0.06f)
            // A tap pauses it, another goes on, and at its end the row shows its length again.
            play.performClick()
            // The state changes at once, without waiting on the looper.
            assertEquals(AudioFileState.PAUSED, attachment.audioFileState)
            play.performClick()
            // Two seconds cover the rest of the roughly 950 ms left, so playback reaches its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(AudioFileState.DOWNLOADED, attachment.audioFileState)
            assertNull(attachment.audioProgress)
            // At the end the player is released and set to null.
            assertNull(fragment.player)
        }
    }

    /**
     * Long-presses a row's message text and returns the sheet that opens.
     */
    private fun longPress(fragment: MessagingFragment, position: Int): MessageItemDialog {
        // If a sheet from an earlier press is still attached, the wait lets it go first, so the
        // lookup below finds the new one.
        fragment.childFragmentManager.findFragmentByTag("message_item")?.let { awaitMainLooper { fragment.childFragmentManager.findFragmentByTag("message_item") == null } }
        fragment.binding.messageList.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.lblMessage)!!.performLongClick()
        // The sheet is ready once its view exists; its buttons are reached through that view.
        awaitMainLooper { fragment.childFragmentManager.findFragmentByTag("message_item")?.view != null }
        return fragment.childFragmentManager.findFragmentByTag("message_item") as MessageItemDialog
    }

    /**
     * Creates the other member with a fixed first and last name, so the tests can check the name
     * shown.
     */
    private fun coach(mobileNumber: String) = store.createUser(mobileNumber).also {
        it.firstName = "Sara"
        it.lastName = "Coach"
    }

    private fun messaging(activity: DirectActivity): MessagingFragment {
        // The nav host in the activity's layout; the messaging fragment is its primary navigation
        // fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Navigation may finish after launch, so this waits for the messaging fragment to become
        // the primary one.
        awaitMainLooper { host.childFragmentManager.primaryNavigationFragment is MessagingFragment }
        return host.childFragmentManager.primaryNavigationFragment as MessagingFragment
    }

    /**
     * Every item is cast to ConversationMessageItem; divider rows give their empty text.
     */
    private fun texts(fragment: MessagingFragment) = fragment.messages.map { (it as ConversationMessageItem).text }

    companion object {
        /**
         * A class rule, so one server and its store last for every test in the class.
         */
        @get:ClassRule
        @JvmStatic
        val backendRule = BackendRule()
        /**
         * The rule's server, which the store getter and the real-time checks read.
         */
        private val backend get() = backendRule.server
    }
}
