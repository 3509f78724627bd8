/*
 * Shows one day of a sprint: the day's live class or its status panel, a list of yes-or-no tasks,
 * and a water-glass counter for a numeric task. The day arrives as an argument or is loaded
 * through the view model, whose sprintDayResult makes renderDay run again with the fresh day.
 * renderDay attaches each stored report to its task, fills the task adapter and the water widget,
 * and hands the videos to updateClassState, which chooses a panel from the day's state and the
 * subscription. Task taps pass through reportBooleanTask or reportNumericTask to the view model,
 * and the taskReport observer writes the stored report back onto the task. Adding a glass plays a
 * short sound under transient audio focus, which the completion listener or onDestroyView gives
 * back.
 */
package live.bodygram.android.view.home.path.activity_set

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.firebase.analytics.FirebaseAnalytics
import android.widget.RadioGroup
import java.time.OffsetDateTime
import java.util.Date
import live.bodygram.android.R
import live.bodygram.android.view.fullscreen_player.FullscreenPlayerActivity
import live.bodygram.android.dao.entity.DaysVideo
import live.bodygram.android.dao.entity.SprintDaysTask
import live.bodygram.android.dao.entity.SprintsDay
import live.bodygram.android.view.home.HomeActivity
import unnamed.BaseFragment
import unnamed.HostActivity
import unnamed.MeasurementFormatter
import unnamed.SetActivityBinding
import unnamed.UserNotActiveDialog

/**
 * Acts as the host that the task adapter calls back and that the not-active dialog is handed, so
 * row taps and dialog actions come back to this screen.
 */
class SetActivityFragment : BaseFragment(), HostActivity {

    /**
     * Read from the arguments in onCreate. Bundle.getLong gives 0 when the key is missing, so this
     * is null only when there are no arguments at all.
     */
    private var sprintReportId: Long? = null
    /**
     * As with sprintReportId, a missing key gives 0 rather than null. playClass treats 0 as "use
     * the day's own id".
     */
    private var dayId : Int? =  null
    /**
     * Replaced by each sprintDayResult before renderDay runs again, so it always holds the day
     * currently on screen.
     */
    private var sprintsDay: SprintsDay? = null
    private var openDirectly = false

    private var binding: SetActivityBinding? = null
    /**
     * Built again on every renderDay. Its rows hold the same task objects as tasks, so a report
     * set on a task shows up after a notify.
     */
    private var adapter: TaskAdapter? = null
    /**
     * Exists only while the glass sound is playing. Every path that ends playback releases it and
     * sets this back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set in onViewCreated. It must be set before any glass is added or focus is abandoned, or the
     * lateinit access throws.
     */
    private lateinit var mAudioManager: AudioManager
    /**
     * Built only on API 26 and above when a glass is added. abandonAudioFocus needs this same
     * object to give the focus back.
     */
    private var audioFocusRequest: AudioFocusRequest? = null


    /**
     * Like videoUrl, written when a video is shown and read by playClass. It stays 0 until then.
     */
    private var videoId: Int = 0


    private val viewModel: SetActivityViewModel by viewModels()

    /**
     * All of the day's tasks sorted by id, each carrying its matching report. Reports from the
     * view model are matched against this list.
     */
    private val tasks = ArrayList<SprintDaysTask>()
    /**
     * Stays empty until a video is shown. playClass then stops without opening the player.
     */
    private var videoUrl: String = ""

    /**
     * Steers the glass sound as focus changes. Regaining focus resumes the player, or starts a
     * fresh one if it was released. A permanent loss releases it and gives focus back. A transient
     * loss pauses it. The duck case keeps the volume at full.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {

                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (mediaPlayer != null) {
                        mediaPlayer!!.setVolume(1f, 1f)
                        if (!mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.start()
                        }
                    } else {
                        mediaPlayer = MediaPlayer.create(requireActivity(), R.raw.watersound).apply {
                            start()
                            setOnCompletionListener(completionListener)
                        }
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (mediaPlayer != null) {
                        mediaPlayer!!.release()
                        mediaPlayer = null
                    }
                    abandonAudioFocus()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (mediaPlayer != null) {
                        mediaPlayer!!.pause()
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (mediaPlayer != null) {
                        mediaPlayer!!.setVolume(1f, 1f)
                    }
                }
            }
        }

    /**
     * Runs when the sound ends. It frees the player and gives the focus back, so the next glass
     * requests focus anew.
     */
    private val completionListener = MediaPlayer.OnCompletionListener {
        mediaPlayer!!.release()
        mediaPlayer = null
        abandonAudioFocus()
    }

    /**
     * On API 26 and above, focus is released through the stored request, and nothing happens if no
     * request was ever built. Older versions release it by the listener that requested it.
     */
    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { mAudioManager.abandonAudioFocusRequest(it) }
        } else {
            mAudioManager.abandonAudioFocus(audioFocusListener)
        }
    }

    /**
     * Does nothing unless the fragment is visible. This covers a timer that finishes after the
     * screen has gone.
     */
    fun showEmptyState() {
        if(!isVisible) return
        binding!!.layoutClass.visibility = View.GONE
        binding!!.layoutClassOver.visibility = View.VISIBLE
    }


    /**
     * A null video falls back to the empty state. Otherwise the cover is sized, the countdown
     * starts only when the end time lies ahead, and the title, description, play data and
     * thumbnail are filled in.
     */
    fun showVideo(video: DaysVideo?) {
        if (video == null) {
            showEmptyState()
            return
        }

        adjustVideoHeight()
        // A missing endsAt makes the difference zero, so the class counts as over. For example, an
        // end 90.5 seconds ahead gives 90, and the timer runs 90000 ms in one-second steps.
        val currentTime = Date().time
        // Whole seconds left until the class ends
        val remainingSeconds = ((video.endsAt?.let { OffsetDateTime.parse(it).toInstant().toEpochMilli() } ?: currentTime) - currentTime) / 1000

        binding!!.layoutClass.visibility = View.VISIBLE
        if(remainingSeconds > 0) {
            object : CountDownTimer(remainingSeconds * 1000, 1000) {
                // ... was MultiModeCountDownTimer mode 2: each one-second tick redraws the hh:mm:ss text.
                override fun onTick(j: Long) {
                    if (!isVisible) {
                        return
                    }
                    val timerText = binding!!.lblTimerAmount
                    // Breaks the remaining milliseconds into clock parts. For example, 3,725,000
                    // ms gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5, shown as
                    // 01:02:05.
                    val hours = (j / 3600000L).toInt()
                    val minutes = (j / 60000L % 60L).toInt()
                    val seconds = (j / 1000L).toInt() % 60
                    val text = String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
                    timerText.text = MeasurementFormatter.formatDuration(text)
                }

                override fun onFinish() {
                    showEmptyState()
                }

            }.start()
        } else showEmptyState()
        binding!!.imgCover.visibility = View.VISIBLE
        binding!!.imgPlay.visibility = View.VISIBLE
        binding!!.lblLiveClassTitle.text = video.title
        binding!!.lblLiveClassDesc.text = MeasurementFormatter.format(video.description)
        this.videoUrl = video.url ?: ""
        this.videoId = video.id?.toInt() ?: 0
        val thumbnailUrl = video.thumbnailUrl ?: ""
        Glide.with(this).load(thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding!!.imgCover)
    }

    /**
     * Users without an active subscription get the dialog and nothing is reported. An unknown task
     * id is ignored. A task with no report yet gets one added, and a reported task has its report
     * updated by id.
     */
    fun reportBooleanTask(taskId: Int , isChecked: Boolean) {
        if(!viewModel.repository.isUserHasActiveSubscription()) {
            showUserNotActiveDialog()
            return
        }
        val task = tasks.find {
            it.id == taskId
        } ?: return
        if(task.reportedValue == null) {
            viewModel.addBooleanTaskReport(isChecked , taskId)
        } else {
            val reportId = task.reportedValue?.id
            if (reportId != null) {
                viewModel.updateBooleanTaskReport(reportId, isChecked , taskId)
            }
        }
    }

    /**
     * Checks the subscription and task the same way as reportBooleanTask. Only "add" plays the
     * sound, and any other toggleType reports without sound.
     */
    public fun reportNumericTask(taskId: Int , value: Int , toggleType: String) {
        if(!viewModel.repository.isUserHasActiveSubscription()) {
            showUserNotActiveDialog()
            return
        }
        val task = tasks.find {
            it.id == taskId
        } ?: return

        if(toggleType ==  "add") {
            // Releases the player from the previous glass first, so a quick second tap doesn't
            // leave two players running.
            if(mediaPlayer != null) {
                mediaPlayer!!.release()
                mediaPlayer = null
            }
            // Asks for short, duckable focus suited to a sound effect. The API 26 and above branch
            // keeps the request so it can be abandoned later.
            val result: Int  =
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioFocusRequest =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                            .setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build()
                            )
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build()
                    mAudioManager.requestAudioFocus(audioFocusRequest!!)
                } else {
                    mAudioManager.requestAudioFocus(
                        audioFocusListener,
                        AudioManager.STREAM_NOTIFICATION,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                    )
                }

            // When focus is refused, the glass is still reported, only without the sound.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer = MediaPlayer.create(requireActivity(), R.raw.watersound)
                mediaPlayer!!.start()
                mediaPlayer!!.setOnCompletionListener(completionListener)
            }
        }
        // Same add-or-update rule as boolean tasks. The value sent is the full new glass count,
        // not a change by one.
        if(task.reportedValue == null) {
            viewModel.addNumericTaskReport(value , taskId)
        } else {
            val reportId = task.reportedValue?.id
            if (reportId != null) {
                viewModel.updateNumericTaskReport(reportId, value , taskId)
            }
        }
    }

    /**
     * Users without a subscription get the first video as a plain preview, with the timer hidden,
     * whatever the day's state. Subscribers get a panel chosen by the lowercased state. A null or
     * unlisted state ends in the empty state.
     */
    fun updateClassState(list: List<DaysVideo>?) {

        val state = sprintsDay?.state?.lowercase() ?: ""
        Log.v("class_state", state)
        // Only the first video of the list is ever used.
        val video = list?.firstOrNull()
        val isSubscription =  viewModel.repository.isUserHasActiveSubscription()
        if(!isSubscription) {
            if(video == null) {
                showEmptyState()
                return
            }
            adjustVideoHeight()
            binding!!.layoutClass.visibility = View.VISIBLE
            binding!!.imgCover.visibility = View.VISIBLE
            binding!!.imgPlay.visibility = View.VISIBLE
            binding!!.lblTimerTitle.visibility = View.GONE
            binding!!.lblTimerAmount.visibility = View.GONE
            binding!!.lblLiveClassTitle.text = video.title ?: ""
            binding!!.lblLiveClassDesc.text = MeasurementFormatter.format(video.description)
            videoUrl = video.url ?: ""
            videoId = video.id?.toInt() ?: 0
            val thumbnailUrl = video.thumbnailUrl ?: ""
            Glide.with(this).load(thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding!!.imgCover)
            return
        }
        when(sprintsDay?.state?.lowercase()) {
            "friday" -> {
                binding!!.layoutClassFriday.visibility = View.VISIBLE
            }
            "odd_started" -> {
                showVideo(video)
            }
            "even_started" -> {
                showVideo(video)
            }
            "friday_started" -> {
                showVideo(video)
            }
            "even_not_started" -> {
                binding!!.layoutClassNotStarted.visibility = View.VISIBLE
            }
            "odd_not_started" -> {
                binding!!.layoutClassNotStarted.visibility = View.VISIBLE
                // A day whose name matches the fixed string gets the Thursday image and texts. Any
                // other name gets the generic not-started texts.
                val dayName = sprintsDay?.name
                val isThursday =
                    dayName == "پنجشنبه"
                if(isThursday) {
                    binding!!.imgClassNotStarted.setImageResource(R.drawable.img_class_thursday_not_started)
                    binding!!.lblClassNotStartedTitle.text = getString(R.string.thursday_class_no_started_title)
                    binding!!.lblClassNotStartedDesc.text = getString(R.string.thursday_class_not_started)
                } else {
                    binding!!.imgClassNotStarted.setImageResource(R.drawable.img_class_not_started)
                    binding!!.lblClassNotStartedTitle.text = getString(R.string.class_no_started_title)
                    binding!!.lblClassNotStartedDesc.text = getString(R.string.class_not_started)
                }
            }
            "even_finished" -> {
                showEmptyState()
            }
            "odd_finished" -> {
                showEmptyState()
            }
            "friday_finished" -> {
                showEmptyState()
            }
            "done" -> {
                showEmptyState()
            }
            "incoming" -> {
                binding!!.layoutClassNotStarted.visibility = View.VISIBLE
            }
            "odd" -> {
                binding!!.layoutClassNoSubscription.visibility = View.VISIBLE
                binding!!.lblClassNoSubscriptionDesc.text =
                    getString(R.string.odddays_class_not_exist)
            }
            "odd_no_sub" -> {
                binding!!.layoutClassNoSubscription.visibility = View.VISIBLE
                binding!!.lblClassNoSubscriptionDesc.text =
                    getString(R.string.odddays_class_not_subscribed)
            }
            else -> {
                showEmptyState()
            }
        }
    }

    /**
     * Needs binding, so it may run only while the view exists. It is called from onViewCreated and
     * again from each sprintDayResult.
     */
    fun renderDay() {
        sprintsDay?.isCurrentDay
        binding!!.lblTitle.text = sprintsDay?.name
        val reportId = sprintsDay?.reportedTasks?.id
        // A day that already has a report stores that report's id in the view model. Otherwise the
        // view model is asked to create a report for this day and sprint.
        if(sprintsDay?.reportedTasks != null) {
            Log.v("SAF" , "day report id : " + reportId)
            viewModel.selectedSprintDay = sprintsDay?.reportedTasks!!.id?.toInt() ?: 0
        } else {
            val dayItem = sprintsDay?.id
            Log.v("SAF" , "day report empty make it dayItem " + dayItem + " , sprintReportId " + sprintReportId)
            viewModel.makeDayReport(sprintsDay?.id, sprintReportId)
        }
        Log.v("day item" , sprintsDay.toString())
        // Without a state or videos, the day is fetched again and the class panel waits for that
        // result's renderDay. This can load more than once if the fresh day still lacks them.
        if( sprintsDay?.state != null && sprintsDay?.videos != null) {
            updateClassState(sprintsDay?.videos)
        } else {
            viewModel.loadSprintDay(sprintsDay?.id ?: dayId)
        }
        tasks.clear()
        // Sorts by id so the row order is stable, and attaches to each task the report whose task
        // id matches, or null. A day without tasks yields an empty list.
        val loadedTasks = sprintsDay?.tasks?.sortedBy { it.id }?.map {
            val matches = sprintsDay?.reportedTasks?.taskReports?.find { taskReport ->
                taskReport.task?.id == it.id
            }
            it.reportedValue = matches
            it
        } ?: listOf()
        tasks.addAll(loadedTasks)
        // Boolean rows get every task whose type isn't numeric. The first numeric task, if any,
        // drives the water widget instead.
        val filteredTask =  ArrayList<SprintDaysTask>()
        tasks.forEach {
            if(it.typeIRI?.lowercase() !=  "numerictask")
            {
                filteredTask.add(it)
            }
        }

        val isSubscribed   = viewModel.repository.isUserHasActiveSubscription()
        val formattedReportDay = MeasurementFormatter.formatNumber(sprintsDay?.number)
        adapter = TaskAdapter().apply {
            values = filteredTask
            icons = formattedReportDay
            isActive = isSubscribed
        }
        adapter?.host  = this
        binding!!.rcvTasks.adapter = this.adapter
        val numericTask =  tasks.find {
            it.typeIRI?.lowercase() == "numerictask"
        }
        if(numericTask != null) {
            binding!!.layoutWaterTask.root.visibility = View.VISIBLE
            if(numericTask.reportedValue != null) {
                // The glass count is put in the tag as an Int here but as the String "0" below.
                // The click handlers read it through toString().toInt(), so both forms work.
                val reportedValue = numericTask.reportedValue!!.value as Double
                binding!!.layoutWaterTask.imgWaterState.tag = reportedValue.toInt()
                setWaterState(
                    reportedValue.toInt(),
                    binding!!.layoutWaterTask.imgWaterState
                )
            } else {
                binding!!.layoutWaterTask.imgWaterState.tag = "0"
            }
            // The glass count is kept in the water state image's tag
            binding!!.layoutWaterTask.btnWaterGlassRemove.setOnClickListener {
                val glasses = binding!!.layoutWaterTask.imgWaterState.tag.toString().toInt()
                val taskId = numericTask.id ?: return@setOnClickListener
                // Removing sends the current count minus one. For example, a tag of 3 reports 2,
                // and the view shows 2 once taskReport comes back.
                reportNumericTask(taskId, glasses - 1, "remove")
            }
            binding!!.layoutWaterTask.btnWaterGlassAdd.setOnClickListener {
                val glasses = binding!!.layoutWaterTask.imgWaterState.tag.toString().toInt()
                val taskId = numericTask.id ?: return@setOnClickListener
                reportNumericTask(taskId, glasses + 1, "add")
            }
        } else {
            binding!!.layoutWaterTask.root.visibility = View.GONE
        }

        // Colors the characters at index 44 to 46 of the hint. The hint must be at least 47
        // characters long, or setSpan throws IndexOutOfBoundsException.
        val hint = getString(R.string.tasks_hint)
        val spanned = SpannableString(hint)
        val bblue = Color.parseColor("#48ba4c")
        spanned.setSpan(
            ForegroundColorSpan(bblue),
            44,
            47,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding!!.lblTasksHint.text = spanned
    }

    // Makes the cover square: screen width minus 30dp of margins
    public fun adjustVideoHeight() {
        // For example, a 1080 px wide screen at density 3 turns 30dp into 90 px, so the cover is
        // 990 px high.
        val displayMetrics = DisplayMetrics()
        val window = requireActivity().window
        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels.toFloat()
        val margins = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            30f,
            displayMetrics
        )
        val availableWidth = widthPixels - margins
        binding!!.imgCover.layoutParams.height =
            availableWidth.toInt()
        binding!!.imgCover.requestLayout()
    }

    /**
     * Ignores its flag and always disables both glass buttons, so a count can't change while a
     * request is running. If the view is gone, the null binding throws, and the catch swallows it.
     */
    public override fun showLoading(loading: Boolean) {
        try {
            binding!!.layoutWaterTask.btnWaterGlassAdd.isEnabled = false
            binding!!.layoutWaterTask.btnWaterGlassRemove.isEnabled = false
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Turns both glass buttons back on. It catches a missing view the same way as showLoading.
     */
    public override fun hideLoading() {
        try {
            binding!!.layoutWaterTask.btnWaterGlassAdd.isEnabled = true
            binding!!.layoutWaterTask.btnWaterGlassRemove.isEnabled = true
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Expects to be hosted in HomeActivity, since the cast throws otherwise. It selects the bottom
     * tab and then leaves this screen.
     */
    override fun returnToHome() {
        val topNav = requireActivity() as HomeActivity
        topNav.bottomNavigation?.selectedItemId = R.id.freelayer_graph
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Passes this fragment as the dialog's host, so the dialog can call the HostActivity methods
     * back here.
     */
    fun showUserNotActiveDialog() {
        val dialog = UserNotActiveDialog()
        dialog.hostActivity = this
        dialog.show(childFragmentManager , "user_not_active")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing flag gives false, so the screen renders from day_item unless it was opened
        // directly.
        openDirectly = arguments?.getBoolean("open_directly") ?: false
        sprintsDay = arguments?.getParcelable("day_item")
        sprintReportId = arguments?.getLong("sprint_report_id")
        dayId = arguments?.getInt("day_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_set_activity , container , false)
        binding = SetActivityBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached first, so the view model can call showLoading and the other view methods during
        // the load or render below.
        viewModel.attachView(this)
        mAudioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if(openDirectly && sprintsDay == null) {
           // Opened directly without a day, the screen draws nothing until sprintDayResult
           // arrives.
           viewModel.loadSprintDay(dayId)
        } else {
            renderDay()
        }
        binding!!.imgBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding!!.imgPlay.setOnClickListener { playClass() }
        // Every error from the view model opens the not-active dialog, whatever its content.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            showUserNotActiveDialog()
        }
        viewModel.sprintDayResult.observe(viewLifecycleOwner) {
            sprintsDay = it
            renderDay()
        }
        // A stored report becomes the task's reported value, so the next change updates it; the
        // water glasses show the new count.
        viewModel.taskReport.observe(viewLifecycleOwner) { report ->
            val task = tasks.find { it.id == report.task?.id } ?: return@observe
            // This is the same object held by the adapter, so the refresh below shows the stored
            // value.
            task.reportedValue = report
            // The rows show what the server stored.
            adapter?.notifyDataSetChanged()
            if (task.typeIRI?.lowercase() == "numerictask") {
                // Takes any numeric type and drops the fraction. A missing or non-number value
                // shows zero glasses.
                val glasses = (report.value as? Number)?.toInt() ?: 0
                binding!!.layoutWaterTask.imgWaterState.tag = glasses
                setWaterState(glasses, binding!!.layoutWaterTask.imgWaterState)
            }
        }
    }

    /**
     * Stops any glass sound and gives focus back before the view goes, so nothing plays after the
     * screen is left.
     */
    override fun onDestroyView() {
        mediaPlayer?.release()
        mediaPlayer = null
        abandonAudioFocus()
        super.onDestroyView()
    }

    override fun showMessage(message: Int) {
        android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
    }

    // ... was PlayClickListener case 0
    fun playClass() {
        // Checks the subscription on the view model's preferences, while the task calls check it
        // on the repository.
        if (!viewModel.preferences.isUserHasActiveSubscription()) {
            showUserNotActiveDialog()
            return
        }
        // The tap is logged before the URL check, so it is counted even when no video opens.
        val analytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        bundle.putString("value", "called")
        analytics.logEvent("class_play_button", bundle)
        if (videoUrl.isEmpty()) {
            // With no video, this re-enables the glass buttons and stops there.
            hideLoading()
            return
        }
        // Only a dayId of exactly 0 falls back to the loaded day's id. For example, dayId 0 with
        // day id 12 gives 12, and a null dayId stays null and is sent as 0.
        val playDayId = if (dayId == null || dayId != 0) dayId else sprintsDay?.id
        startPlayer(viewModel.userDayReportId, playDayId, videoUrl, videoId)
    }

    /**
     * Opens the fullscreen player with the day report, day, path and video id as extras.
     */
    private fun startPlayer(userDayReportId: Long, playDayId: Int?, videoPath: String, playVideoId: Int) {
        val intent = Intent(requireContext(), FullscreenPlayerActivity::class.java)
        // The player reads the report id as an Int: a Long extra would read back as 0.
        intent.putExtra("user_day_report_id", userDayReportId.toInt())
        // A missing day id is sent as 0.
        intent.putExtra("day_id", playDayId ?: 0)
        intent.putExtra("video_path", videoPath)
        intent.putExtra("video_id", playVideoId)
        startActivity(intent)
    }

    /**
     * The day's yes-or-no tasks (was MultiModeAdapter mode 1): a row per task with failed and
     * nailed buttons, checked from the task's report.
     */
    class TaskAdapter : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
        /** The suffix text added to the first task's name. */
        var icons: String? = null
        /** The task list. */
        var values: ArrayList<SprintDaysTask> = ArrayList()
        /**
         * The fragment that receives row taps. When it is null, taps only refresh the row.
         */
        var host: SetActivityFragment? = null
        var isActive = false

        /**
         * Holds the row views that binding needs. They are found once in onCreateViewHolder.
         */
        class TaskViewHolder(
            val root: ConstraintLayout,
            val btnFail: MaterialRadioButton,
            val btnNail: MaterialRadioButton,
            val lblExercise: AppCompatTextView,
            val rdgTasksButton: RadioGroup,
        ) : RecyclerView.ViewHolder(root)

        override fun getItemCount(): Int = values.size

        /**
         * Sets the listeners and the checked button on every bind, because recycled holders keep
         * the previous task's state.
         */
        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            val task = values[position]
            if (position == 0) {
                holder.lblExercise.text = task.name + " " + icons
            } else {
                holder.lblExercise.text = task.name
            }
            holder.btnFail.setOnClickListener { report(holder, task, false) }
            holder.btnNail.setOnClickListener { report(holder, task, true) }
            val reportedParam = task.reportedValue
            if (reportedParam != null) {
                // Only a Boolean true checks "nailed". A false or non-Boolean report checks
                // "failed", and no report clears both, so a recycled row shows no stale choice.
                if (reportedParam.value is Boolean && reportedParam.value == true) {
                    holder.rdgTasksButton.check(R.id.btnNail)
                } else {
                    holder.rdgTasksButton.check(R.id.btnFail)
                }
            } else {
                holder.rdgTasksButton.clearCheck()
            }
        }

        /** A check goes to the screen, which reports it or, without a subscription, refuses it. */
        private fun report(holder: TaskViewHolder, task: SprintDaysTask, nailed: Boolean) {
            // A task without an id is ignored.
            val taskId = task.id ?: return
            host?.reportBooleanTask(taskId, nailed)
            // Until the report is stored, the row shows what the task had.
            notifyItemChanged(holder.bindingAdapterPosition)
        }

        /**
         * Inflates the row and looks up the five ids in order. A missing view throws with that
         * id's resource name, and views[2] is looked up but not passed to the holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_task_boolean, parent, false)
            val ids = intArrayOf(R.id.btnFail, R.id.btnNail, R.id.layoutActivityExercise, R.id.lblExercise, R.id.rdgTasksButton)
            val views = ids.map { id ->
                inflate.findViewById<View>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
            }
            return TaskViewHolder(
                inflate as ConstraintLayout,
                views[0] as MaterialRadioButton,
                views[1] as MaterialRadioButton,
                views[3] as AppCompatTextView,
                views[4] as RadioGroup
            )
        }
    }

    companion object  {

        const val DEFAULT_STATE = 0

        @JvmStatic
        fun setWaterState(state: Int, waterState: AppCompatImageView) {
            when(state) {
                0 -> {
                    waterState.setImageResource(R.drawable.img_water_state_0)
                }
                1 -> {
                    waterState.setImageResource(R.drawable.img_water_state_1)
                }
                2 -> {
                    waterState.setImageResource(R.drawable.img_water_state_2)
                }
                3 -> {
                    waterState.setImageResource(R.drawable.img_water_state_3)
                }
                4 -> {
                    waterState.setImageResource(R.drawable.img_water_state_4)
                }
                5 -> {
                    waterState.setImageResource(R.drawable.img_water_state_5)
                }
                6 -> {
                    waterState.setImageResource(R.drawable.img_water_state_6)
                }
                7 -> {
                    waterState.setImageResource(R.drawable.img_water_state_7)
                }
                8 -> {
                    waterState.setImageResource(R.drawable.img_water_state_8)
                }
            }
        }
    }



}
