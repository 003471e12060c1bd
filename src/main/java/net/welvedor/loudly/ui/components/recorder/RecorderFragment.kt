/*
 * Runs a full-screen modal screen that records a video from the camera, optionally while a linked
 * song plays, then previews the clip in a looping video view and hands it to the upload use case.
 * A linked song comes either from the `songId`/`type` arguments (fetched through the session) or
 * from the shared `SelectSongListViewModel`; both paths end in `onSelectSongReady`, which builds
 * an `OffsetPlayer`. Tapping the record button flips `latestCommand`, whose setter drives
 * `adjustRecordState`, and `recorderMode` chooses between the record and playback layouts. The
 * camera wrapper is created in `onResume` and released in `onPause`, so every method that touches
 * `recorder` assumes `onResume` has already run.
 */
package net.welvedor.loudly.ui.components.recorder

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.dravalor.android.js.extensions.DialogAction
import com.dravalor.android.js.extensions.DialogItem
import com.dravalor.android.js.extensions.listDialog
import com.dravalor.android.js.extensions.showSystemUI
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.mucoarena.entity.Song
import com.dravalor.android.js.mucoclient.models.DurationMilliseconds
import com.dravalor.android.js.navigation.BackButtonPropagation
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.navigation.nearestPropagator
import com.dravalor.android.js.utility.asOptional

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_recorder.*

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Component
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.components.Funnel
import net.welvedor.loudly.analyticstracking.components.beginFunnel
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsEnsureParentTracking
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.login.sessionProvider
import net.welvedor.loudly.ui.components.recorder.filters.FilterPagerPresenter
import net.welvedor.loudly.ui.components.recorder.filters.FiltersAdapter
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.setDrawables
import net.welvedor.loudly.ui.extensions.setVisibility
import net.welvedor.loudly.ui.extensions.showConfirmationDialog
import net.welvedor.loudly.ui.extensions.animate
import net.welvedor.loudly.ui.extensions.fadeIn
import net.welvedor.loudly.ui.extensions.zoomIn
import net.welvedor.loudly.ui.helpers.argument
import net.welvedor.loudly.ui.navigation.showAlwaysModalPushToStack
import net.welvedor.loudly.ui.navigation.getStackNavigator
import net.welvedor.loudly.ui.navigation.create.CreateTrackingFactory
import net.welvedor.loudly.uploads.helpers.uploadvideo.UploadFilePickerHandler
import net.welvedor.loudly.uploads.model.VideoUploadingUseCase
import net.welvedor.loudly.uploads.ui.songselect.SelectSongFragment
import net.welvedor.loudly.uploads.ui.upload.viewmodel.RecorderCommand
import net.welvedor.loudly.uploads.ui.upload.viewmodel.RecorderMode
import net.welvedor.loudly.uploads.viewmodel.SelectSongListViewModel
import net.welvedor.loudly.uploads.viewmodel.TrimmedSongData

class RecorderFragment : BaseFragment(), StackNavigationItemProvider,
        AnalyticsComponentAssociated, BackButtonPropagation.Handler, Injectable {

    /**
     * Lazy, so `navigator` is read only on first use; that use must come after injection, or the
     * lateinit access throws.
     */
    private val uploadFileHandler by lazy {
        UploadFilePickerHandler(this, navigator = navigator)
    }

    /**
     * Lazy, so the analytics container is looked up once the fragment is attached to a parent that
     * can supply it.
     */
    private val createTrackingFactory by lazy {
        CreateTrackingFactory(
                analyticsFindFirstContainer(),
                analytics
        )
    }

    @Inject
    lateinit var navigator: Navigator

    /**
     * Empty factory: `makeViewModel` is assigned in `onCreate`, and that assignment must happen
     * before the first read of `viewModel`.
     */
    private val viewModelFactory = LambdaFactory<RecorderViewModel>()

    @Inject
    lateinit var selectSongListViewModel: SelectSongListViewModel

    /**
     * The setter ignores repeated values, so `adjustRecordState` runs only on a real START/STOP
     * change made through `handleTouchEvent`.
     */
    private var latestCommand: RecorderCommand = RecorderCommand.STOP
        set(value) {
            if (field == value) return
            field = value
            adjustRecordState(field)
        }

    /**
     * Both values live in the fragment arguments, so they survive recreation; `show` fills them,
     * and an empty `songId` means no song is linked at start.
     */
    internal var songId: String by argument()
    internal var type: String by argument()

    internal val viewModel by ViewModelPropertyDelegate(viewModelFactory,
            RecorderViewModel::class.java)

    private val stackNavigationItem: StackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    /**
     * Chooses the layout in `adjustUIForRecorderMode`; `resetRecordingMode` puts it back to
     * RECORD.
     */
    internal var recorderMode = RecorderMode.RECORD
    /**
     * The player behind the preview video view, kept so the audio toggle can change its volume at
     * once; it is cleared on an unknown media error and released in `onDestroy`.
     */
    internal var currentMediaPlayer: MediaPlayer? = null
    @Inject
    lateinit var videoUploadingUseCase: VideoUploadingUseCase
    /**
     * Set to true by `isRecordingTooShort` just before it restarts recording.
     */
    internal var ignoreRecording = false

    private val analyticsParent: Container by lazy { AnalyticsParentProvider() }
    private var linkSongFunnel: Funnel? = null
    private var videoFunnel: Funnel? = null

    /**
     * Plays the linked song; it is null when no song is linked, and every use is null-safe.
     */
    private var offsetPlayer: OffsetPlayer? = null

    /**
     * Assigned only in `initRecorder`, and only when the context is an Activity.
     */
    internal lateinit var recorder: VideoRecorderWrapper

    override fun makeDefaultAnalyticsComponent(name: String): Component? =
            super<AnalyticsComponentAssociated>.makeDefaultAnalyticsComponent(name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startVideoFunnel()
        initSelectSongViewModel()
        viewModelFactory.makeViewModel = RecorderViewModelProvider
        // A song id from the arguments starts in Loading, which hides the add-track button until
        // the fetch finishes or fails.
        if (songId.isNotEmpty()) {
            viewModel.setLinkSongState(LinkSongState.Loading)
            initLinkedSongFromArguments()
        } else {
            viewModel.setLinkSongState(LinkSongState.Empty())
        }
    }

    /**
     * If there is no session provider or no session, nothing is fetched and the state stays
     * Loading.
     */
    private fun initLinkedSongFromArguments() {
        sessionProvider?.let {
            it.session?.let { session ->
                val disposable = session.getSongForId(songId, type)
                        .subscribe({
                            // Success feeds the shared song view model; its observer then moves
                            // the state to Linked.
                            transformLinkedSongToTrimmedSong(it)
                        }, {
                            // On failure the state falls back to Empty, so the user can still pick
                            // a track by hand.
                            viewModel.setLinkSongState(LinkSongState.Empty())
                            Log.e(
                                    "RecorderFragment",
                                    "Exception when loading song with id: " + songId + " type:"
                                            + type, it
                            )
                        })
                disposable.disposeOnDestroyView()
            }
        }

    }

    /**
     * Converts a fetched song into `TrimmedSongData` with start time 0, meaning the song plays
     * from its start. A missing file URL or type becomes an empty string.
     */
    private fun transformLinkedSongToTrimmedSong(linkedSong: Song) {
        val disposable = linkedSong.onInfo.subscribe {
            selectSongListViewModel.setTrimmedSong(TrimmedSongData(
                    songId = linkedSong.identifier,
                    thumbnailUrl = it.mediaInfo.thumbnailUrl,
                    fileUrl = it.mediaInfo.mediaFileUrl.orEmpty(),
                    type = it.mediaInfo.type.orEmpty(),
                    startTime = 0L
            ))
        }
        disposable.disposeOnDestroyView()
    }

    companion object {

        /**
         * Shows the fragment as a modal over anything currently displayed.
         */
        fun show(songId: String = "", type: String = "", parent: Fragment): RecorderFragment {
            val fragment = RecorderFragment().apply {
                this.songId = songId
                this.type = type
            }
            parent.showAlwaysModalPushToStack(fragment)
            return fragment
        }

        /**
         * Delay before setting the preview video path: used on API 26 and up.
         */
        private const val PLAYBACK_DELAY_SHORT = 350L
        /**
         * Delay used below API 26.
         */
        private const val PLAYBACK_DELAY_LONG = 1000L
        /**
         * 10 minutes, which is 600000 ms; the chronometer tick stops recording once it is reached.
         */
        private val MAX_RECORDING_TIME = TimeUnit.MINUTES.toMillis(10)
        /**
         * 3 seconds, which is 3000 ms; a shorter clip is thrown away by `isRecordingTooShort`.
         */
        private val MIN_RECORDING_TIME = TimeUnit.SECONDS.toMillis(3)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        // Only the request code and results are forwarded; the permission names are not used.
        uploadFileHandler.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        uploadFileHandler.onActivityResultCallback(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_recorder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for insets again so that the listener set next gets a pass for this view.
        ViewCompat.requestApplyInsets(view)
        setupWindowInsetsListener()
        viewModel.linkSongState.observe(viewLifecycleOwner, Observer {
            handleLinkedSongState(it)
        })
        setupUI()
        // Elapsed time is now minus the chronometer base, which START resets to now. After 600000
        // ms or more the recording is stopped on the next tick.
        recorder_chronometer.setOnChronometerTickListener { chronometer ->
            val elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
            if (elapsedMillis >= MAX_RECORDING_TIME) {
                adjustRecordState(RecorderCommand.STOP)
            }
        }
        recorder_filtersPager.adapter = FiltersAdapter()
        // The presenter gets the view model, so filter swipes reach `viewModel.filter`, which
        // `initRecorder` observes.
        recorder_filtersPagerView.injectPresenter(FilterPagerPresenter(), viewModel)
        setupClickListeners()
        // Lets the content draw behind the status and navigation bars; the insets listener pads
        // the controls back into view.
        recorder_rootLayout.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }

    private fun setupUI() {
        recorder_recordButton.isEnabled = true
        adjustLinkTrackButton()
        recorder_audioToggle.isSelected = viewModel.isAudioMuted
    }

    /**
     * Returns early in PLAYBACK mode; it is called after a song is linked and when the UI is set
     * up.
     */
    internal fun adjustLinkTrackButton() {
        if (recorderMode == RecorderMode.PLAYBACK) return
    }

    private fun executeActionBasedOnLinkSongState() {
        // A tap while the song is still loading, or before any state is set, does nothing.
        when (viewModel.linkSongState.value) {
            is LinkSongState.Loading, null -> {
                return
            }
            is LinkSongState.Empty -> {
                openSelectTrackFragment()
            }
            is LinkSongState.Linked -> {
                displayLinkSongOptions()
            }
        }
    }

    private fun openSelectTrackFragment() {
        startLinkTrackFunnel()
        getStackNavigator()?.pushFragment(SelectSongFragment())
    }

    /**
     * Offers two choices for a song that is already linked: remove it or change it.
     */
    private fun displayLinkSongOptions() {
        val removeOption = DialogItem(
                title = getString(R.string.remove_track)
        )
        val changeOption = DialogItem(
                title = getString(R.string.change_track)
        )
        val removeTrackAction = DialogAction(removeOption) {
            // Removing a song also disposes the song player, so the next recording has no music.
            viewModel.setLinkSongState(LinkSongState.Empty())
            offsetPlayer?.dispose()
            offsetPlayer = null
        }
        val changeTrackAction = DialogAction(changeOption) {
            openSelectTrackFragment()
        }
        val actions = listOf(
                removeTrackAction,
                changeTrackAction
        )
        context?.let {
            it.listDialog(actions).show()
        }
    }

    /**
     * The position saved in `onPause` is restored to the filter pager when the recorder is
     * rebuilt.
     */
    internal fun restoreFilterItemPosition() {
        viewModel.currentFilterPosition?.toInt()
                ?.let { recorder_filtersPagerView.setFilterPosition(it) }
    }

    private fun initSelectSongViewModel() {
        // Observed with the fragment as owner, not the view, so it lasts across view recreation.
        // Null values, set by close and back, are ignored.
        selectSongListViewModel.trimmedSong.observe(this, Observer {
            if (it != null) onSelectSongReady(it)
        })
    }

    private fun startVideoFunnel() {
        // The elvis operator keeps an existing funnel, so repeated calls never begin a second
        // "userVideo" funnel.
        this.videoFunnel = videoFunnel ?: analytics?.beginFunnel("userVideo")
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in `onStop`, so back presses reach this fragment only while it
        // is started.
        nearestPropagator()?.addBackButtonPressedHandler(this)
    }

    private fun setupWindowInsetsListener() {
        // The top padding is the system top inset minus the stable top inset, and the bottom
        // padding is the bottom system inset. For example, 72 and 24 give 48 px of top padding.
        recorder_controlsLayout.setOnApplyWindowInsetsListener { _, insets ->
            val verticalInsetDiff = insets.systemWindowInsetTop - insets.stableInsetTop

            recorder_controlsLayout.setPadding(
                    0, verticalInsetDiff,
                    0, insets.systemWindowInsetBottom
            )
            // Consuming the insets stops child views from applying them a second time.
            insets.consumeSystemWindowInsets()
        }
    }

    private fun startLinkTrackFunnel() {
        this.linkSongFunnel = linkSongFunnel ?: analytics?.beginFunnel("linkTrack")
    }

    override fun onResume() {
        // Parent tracking is set up before `super.onResume`, so resume events are tracked under
        // the right parent.
        analytics?.let { analyticsEnsureParentTracking(it, analyticsParent) }
        super.onResume()
        // Must come before `adjustUIForRecorderMode`, because `openRecordMode` calls
        // `recorder.setCameraFacing`.
        initRecorder()
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        stackNavigationItem.disableAppBarLayoutBehavior.onNext(true.asOptional())
        adjustUIForRecorderMode()
    }

    private fun initRecorder() {
        // The camera and GL view are built on the main thread; from any other thread the work is
        // posted to the main looper through `InitRecorderTask`.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            (context as? Activity)?.let { activity ->
                recorder = VideoRecorderWrapper(
                        cameraRecorderListener,
                        activity,
                        viewModel
                )

                recorder.initGLView(activity.findViewById(R.id.recorder_cameraView))
            }
            restoreFilterItemPosition()
            // Sends each filter choice to the recorder's GL view.
            viewModel.filter.observe(viewLifecycleOwner, Observer {
                recorder.setFilter(it.filter.value)
            })
        } else {
            Handler(Looper.getMainLooper()).post(InitRecorderTask(this))
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera is stopped and released on every pause, and `onResume` builds a new wrapper.
        recorder.stopVideo()
        recorder.release()
        recorder_playbackView.stopPlayback()
        offsetPlayer?.stop()
        // Saves the pager position, which `restoreFilterItemPosition` reads on the next
        // `initRecorder`.
        viewModel.currentFilterPosition = recorder_filtersPagerView.filterPosition()
    }

    override fun onStop() {
        // Undoes the toolbar hiding from `onResume` and brings the system UI back before the
        // fragment leaves the screen.
        stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
        nearestPropagator()?.removeBackButtonPressedHandler(this)
        activity?.showSystemUI()
        super.onStop()
    }

    private fun adjustUIForRecorderMode() {
        when (recorderMode) {
            RecorderMode.RECORD -> openRecordMode()
            RecorderMode.PLAYBACK -> openPlaybackMode()
        }
    }

    /**
     * START resets the chronometer base to now, hides the controls, starts capture and plays the
     * song at the volume for the current mode. STOP stops the song first, then may keep capture
     * running if the clip is too short.
     */
    private fun adjustRecordState(latestCommand: RecorderCommand) {
        when (latestCommand) {
            RecorderCommand.START -> {
                recorder_chronometer.setVisibility(true)
                recorder_chronometer.setDrawables(R.drawable.record_dot)
                // Setting the base to now makes both the max-time tick and the min-time check
                // measure from this start.
                recorder_chronometer.base = SystemClock.elapsedRealtime()
                recorder_chronometer.start()
                adjustUIForStartCommand()
                recorder.captureVideo()
                offsetPlayer?.setVolume(recorderMode)
                offsetPlayer?.play()
            }
            RecorderCommand.STOP -> {
                offsetPlayer?.stop()
                // For example, 2000 ms elapsed is less than 3000, so the method returns here;
                // `isRecordingTooShort` has already stopped capture and reset the UI. At 5000 ms,
                // capture stops below.
                if (isRecordingTooShort()) return
                recorder.stopVideo()
                recorder_chronometer.setDrawables()
                recorder_chronometer.stop()
            }
        }
    }

    /**
     * This check has side effects: when it returns true it has already shown the dialog, set
     * `ignoreRecording` and restarted recording.
     */
    private fun isRecordingTooShort(): Boolean {
        val elapsedMillis = SystemClock.elapsedRealtime() - recorder_chronometer.base

        return if (elapsedMillis < MIN_RECORDING_TIME) {
            showRecordingTooShortDialog()
            ignoreRecording = true
            restartRecording()
            true
        } else false
    }

    /**
     * The dialog's action brings back the record controls, shows the add-track button unless a
     * song is loading, and hides the chronometer.
     */
    private fun showRecordingTooShortDialog() {
        context?.let {
            it.showConfirmationDialog(
                    title = getString(R.string.video_too_short_header),
                    message = getString(R.string.video_too_short_description),
                    action = {
                        recorder_action_group.setVisibility(true)
                        if (viewModel.linkSongState.value !is LinkSongState.Loading) {
                            recorder_addTrackLayout.setVisibility(true)
                        }
                        recorder_chronometer.setVisibility(false)
                    }
            )
        }
    }

    /**
     * Stops the timer and capture, then goes back to the record layout without changing
     * `recorderMode`.
     */
    private fun restartRecording() {
        cancelRecordingTimer()
        recorder_chronometer.setDrawables()
        recorder.stopVideo()
        openRecordMode()
    }

    private fun cancelRecordingTimer() {
        recorder_chronometer.stop()
    }

    internal fun openPlaybackMode() {
        // Does nothing when there is no recorded file.
        viewModel.videoFile?.let {
            val clipFilePath = Uri.fromFile(it).toString()
            setOnErrorListener()
            adjustUIForPlaybackMode(clipFilePath)
            // Once the clip is prepared, the player is kept for the mute toggle and set to loop,
            // the duration is stored for upload, and playback starts through audio focus handling.
            recorder_playbackView.setOnPreparedListener { mp ->
                currentMediaPlayer = mp
                mp.isLooping = true
                setMediaPlayerVolume(mediaPlayer = mp)
                viewModel.recordingDuration = DurationMilliseconds(mp.duration)
                adjustUIForPreviewState()
                subscribeToAudioFocusChanges()
            }

            // With a linked song, the song volume is set for playback mode and the song restarts
            // whenever the video completes.
            offsetPlayer?.let {
                it.setVolume(recorderMode)
                addSongLooping()
            }
        }
    }

    private fun setMediaPlayerVolume(mediaPlayer: MediaPlayer) {
        val audioMuted = viewModel.isAudioMuted
        // Mute is all or nothing: volume is 0 or 1 on both channels.
        val volume = if (audioMuted) 0F else 1F
        mediaPlayer.setVolume(volume, volume)
    }

    private fun subscribeToAudioFocusChanges() {
        offsetPlayer?.let {
            // With a linked song, `AudioFocusConsumer` reacts to focus changes for the song player
            // and this fragment.
            val disposable = it.audioFocus.subscribe(
                    AudioFocusConsumer(it, this))
            disposable.disposeOnDestroyView()
        } ?: recorder_playbackView.start() // start playback normally without audio
    }

    private fun addSongLooping() {
        // Even with `isLooping` set, the song is restarted from this completion callback.
        recorder_playbackView.setOnCompletionListener {
            offsetPlayer?.play()
        }
    }

    private fun setOnErrorListener() {
        // The `VideoView` listener contract: returning true marks the error as handled and skips
        // the default error dialog. Here that happens only when the error maps to
        // `InvalidRecording`.
        recorder_playbackView.setOnErrorListener { _, what, extra ->
            val error = MediaPlayerError.invoke(what, extra)

            val isInvalidRecording = error == MediaPlayerError.InvalidRecording

            // An unknown media error throws away the preview and returns to record mode, and the
            // old player reference is dropped.
            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                resetRecordingMode()
                currentMediaPlayer = null
            }
            isInvalidRecording
        }
    }

    private fun addOnClickListeners() {
        // Only ACTION_DOWN is handled and consumed, so each press toggles recording once; other
        // motion events return false.
        recorder_recordButton.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action != MotionEvent.ACTION_DOWN) {
                false
            } else {
                handleTouchEvent(view)
                true
            }
        }
        recorder_audioToggle.setOnClickListener { button ->
            button.isSelected = !button.isSelected
            viewModel.isAudioMuted = button.isSelected
            currentMediaPlayer?.let { setMediaPlayerVolume(mediaPlayer = it) }
        }
        recorder_deleteButton.setOnClickListener(ConfirmationClickListener(this))
        recorder_postVideoButton.setOnClickListener {
            analyticsTryTrackClick(it)
            // The thumbnail is made before the upload model is built from the view model.
            recorder.createThumbnail()
            startMediaUpload()
        }
        recorder_cameraToggle.setOnClickListener {
            // The recording UI is disabled before switching cameras; this listener does not enable
            // it again.
            toggleRecordingUIIsEnabled(false)
            recorder.toggleFacing()
            viewModel.lensFacing = recorder.lensFacing
        }
        recorder_closeButton.setOnClickListener {
            onCloseButtonClick()
            // Clears the shared song so a later observer does not relink it; the observer here
            // ignores null.
            selectSongListViewModel.setTrimmedSong(null)
        }
        recorder_movie.setOnClickListener {
            createTrackingFactory.trackEvent(
                    CreateTrackingFactory.CreateInteractionType.UploadVideo
            )
            uploadFileHandler.onVideoUploadClick()
        }
        recorder_addTrackLayout.setOnClickListener { executeActionBasedOnLinkSongState() }
    }

    private fun handleTouchEvent(view: View) {
        // STOP to START begins recording through the `latestCommand` setter; START to STOP ends
        // it.
        when (latestCommand) {
            RecorderCommand.STOP -> {
                analyticsTryTrackClick(view)
                view.isSelected = true
                latestCommand = RecorderCommand.START
                recorder_chronometer.setVisibility(true)
            }
            RecorderCommand.START -> {
                latestCommand = RecorderCommand.STOP
                view.isSelected = false
            }
        }
    }

    /**
     * Temporarily disabling all ui to disable user from performing too many actions while
     * initializing the camera.
     */
    fun toggleRecordingUIIsEnabled(boolean: Boolean) {
        toggleIsEnabled(recorder_cameraView, boolean)
        toggleIsEnabled(recorder_recordButton, boolean)
        toggleIsEnabled(recorder_addTrackLayout, boolean)
        toggleIsEnabled(recorder_audioToggle, boolean)
        toggleIsEnabled(recorder_movie, boolean)
        toggleIsEnabled(recorder_movieText, boolean)
        toggleIsEnabled(recorder_filtersPagerView, boolean)
    }

    private fun toggleIsEnabled(view: View, boolean: Boolean) {
        view.isEnabled = boolean
        // A disabled view is dimmed to 40% opacity, and an enabled one is fully opaque.
        view.alpha = if (boolean) 1f else 0.4f
    }

    internal fun displayConfirmationDialog(action: () -> Unit) {
        context?.let {
            // `createDialog` may return null, in which case nothing is shown.
            it.createDialog(
                    getString(R.string.discard_video_description),
                    getString(R.string.hold_up),
                    getString(R.string.modal_display_cancel),
                    getString(R.string.discard),
                    action
            )?.show()
        }
    }

    private fun onCloseButtonClick() {
        when (recorderMode) {
            // A finished clip would be lost, so playback mode asks for confirmation before
            // closing; record mode closes at once.
            RecorderMode.PLAYBACK ->
                displayConfirmationDialog { closeRecorder() }
            RecorderMode.RECORD -> closeRecorder()
        }
    }

    /**
     * Stops every media source before dismissing the modal, so nothing keeps playing behind it.
     */
    private fun closeRecorder() {
        recorder_playbackView.stopPlayback()
        recorder.stopVideo()
        offsetPlayer?.stop()
        modalPresenter?.dismissModalFragment()
    }

    private fun startMediaUpload() {
        // The upload is queued from the view model's current state, then the recorder closes.
        videoUploadingUseCase.addUserUploadVideo(viewModel.toUserVideoModel())
        closeRecorder()
    }

    override fun getDefaultAnalyticsComponentName() = "RecordVideo"

    override fun onDidHandleBackButtonPressed(): Boolean {
        onCloseButtonClick()
        selectSongListViewModel.setTrimmedSong(null)
        // Returning true stops the back press from propagating; the close confirmation logic is
        // reused.
        return true
    }

    /**
     * Drops the preview: stops the song and the video view, clears its URI, stops capture, resets
     * the chronometer base and returns to record mode.
     */
    internal fun resetRecordingMode() {
        offsetPlayer?.stop()
        with(recorder_playbackView) {
            stopPlayback()
            setVideoURI(null)
        }
        recorder.stopVideo()
        with(recorder_chronometer) {
            base = SystemClock.elapsedRealtime()
        }
        recorderMode = RecorderMode.RECORD
        openRecordMode()
    }

    private fun setupClickListeners() {
        analyticsRegisterInteraction(
                "record" to recorder_recordButton,
                "delete" to recorder_deleteButton,
                "continue" to recorder_postVideoButton
        )

        // Interaction names are registered before the listeners are added.
        addOnClickListeners()
    }

    private fun onSelectSongReady(songData: TrimmedSongData) {
        viewModel.setLinkSongState(LinkSongState.Linked(songData))
        adjustLinkTrackButton()
        requestPlayer(songData)
        // The link funnel ends once a song is ready and is cleared, so the next link starts a
        // fresh funnel.
        linkSongFunnel?.end(); linkSongFunnel = null
    }

    private fun requestPlayer(linkedSongData: TrimmedSongData) {
        context?.let {
            // Any previous song player is disposed before it is replaced, so only one exists at a
            // time.
            offsetPlayer?.dispose()
            offsetPlayer = OffsetPlayer(
                    context = it,
                    filePath = linkedSongData.fileUrl,
                    startTime = linkedSongData.startTime.toInt()
            )
            // Stopped right after it is created; playback starts from `adjustRecordState` or the
            // completion listener.
            offsetPlayer?.stop()
        }
    }

    override fun onDestroyView() {
        // Camera facing and mute state are saved in the view model so the next view restores them.
        viewModel.lensFacing = recorder.lensFacing
        viewModel.isAudioMuted = recorder_audioToggle.isSelected
        recorder.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Released here rather than with the view, since the preview player reference lives on the
        // fragment.
        currentMediaPlayer?.release()
        currentMediaPlayer = null
        offsetPlayer?.dispose()
        super.onDestroy()
    }

    private fun openRecordMode() {
        // Restores the camera facing saved in the view model.
        recorder.setCameraFacing(viewModel.lensFacing)
        recorder_action_group.setVisibility(true)
        recorder_recordButton.setVisibility(true)
        recorder_playback_group.setVisibility(false)
        recorder_playbackView.setVisibility(false)
        // The add-track button stays hidden while a linked song is still loading.
        if (viewModel.linkSongState.value !is LinkSongState.Loading) {
            recorder_addTrackLayout.setVisibility(true)
        }
    }

    private fun adjustUIForPlaybackMode(clipFilePath: String) {
        recorder_action_group.setVisibility(false)
        recorder_addTrackLayout.setVisibility(false)
        recorder_recordButton.setVisibility(false)
        recorder_playback_group.setVisibility(true)
        recorder_playbackView.setVisibility(true)
        // The video path is set after a delay that depends on the Android version
        recorder_playbackView.postDelayed({
            recorder_playbackView.setVideoPath(clipFilePath)
        }, playbackDelayByVersionCode())
        // Places the video surface above other surface views in the window, such as the camera
        // preview.
        recorder_playbackView.setZOrderMediaOverlay(true)
    }

    private fun playbackDelayByVersionCode(): Long {
        // Gives 350 ms on API 26 and later, and 1000 ms on earlier versions.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PLAYBACK_DELAY_SHORT
        } else {
            PLAYBACK_DELAY_LONG
        }
    }

    private fun adjustUIForPreviewState() {
        recorder_playback_group.setVisibility(true)
        recorder_playbackView.setVisibility(true)
        recorder_action_group.setVisibility(false)
        recorder_addTrackLayout.setVisibility(false)
    }

    private fun loadLinkSongCover(shouldAnimate: Boolean, linkSongCoverUrl: String?) {
        // Shows the placeholder image when the cover URL is null or fails to load.
        recorder_addTrackCover.loadImageWithPlaceholder(
                imageUrl = linkSongCoverUrl,
                placeholderResId = R.drawable.song_image_default_square,
                targetView = recorder_addTrackCover
        )

        // The zoom runs for 150 ms after an 800 ms delay; the only caller here passes false.
        if (shouldAnimate) {
            recorder_addTrackLayout.zoomIn(
                    duration = 150L,
                    startDelay = 800L
            )
        }
    }

    private fun adjustUIForStartCommand() {
        recorder_action_group.setVisibility(false)
        recorder_addTrackLayout.setVisibility(false)
    }

    private fun handleLinkedSongState(linkSongState: LinkSongState) {
        // Hides the add-track button while loading, runs the reset animation on Empty, and shows
        // the linked song's cover on Linked.
        when (linkSongState) {
            is LinkSongState.Loading -> {
                recorder_addTrackLayout.setVisibility(false)
            }
            is LinkSongState.Empty -> {
                recorder_addTrackLayout.setVisibility(true)
                animateEmptyLinkSongState()
            }
            is LinkSongState.Linked -> {
                recorder_addTrackLayout.setVisibility(true)
                // The song cover replaces the plus icon and label.
                toggleAddTrackIconsVisibility(shouldShow = false)
                loadLinkSongCover(false, linkSongState.linkedSongData?.thumbnailUrl)
            }
        }
    }

    private fun animateEmptyLinkSongState() {
        // The button shrinks and fades out over 150 ms, then `onCoverArtAnimationCompletion`
        // restores it as an empty add-track button.
        recorder_addTrackLayout.animate(
                duration = 150L,
                startScale = 1F,
                endScale = 0F,
                startAlpha = 1F,
                endAlpha = 0F,
                onCompletion = { onCoverArtAnimationCompletion() }
        )
    }

    private fun onCoverArtAnimationCompletion() {
        toggleAddTrackIconsVisibility(shouldShow = true)
        recorder_addTrackCover.setImageResource(R.drawable.ic_add_track_button)
        // Scale is reset to 1, because the shrink animation left it at 0, before fading back in
        // over 150 ms.
        recorder_addTrackLayout.apply {
            scaleX = 1F
            scaleY = 1F
        }.fadeIn(0F, 0L, 150L)
    }

    private fun toggleAddTrackIconsVisibility(shouldShow: Boolean) {
        // INVISIBLE rather than GONE, so the layout keeps the icon and label space while the cover
        // is shown.
        val visibilityFlag = if (shouldShow) View.VISIBLE else View.INVISIBLE
        recorder_addTrackPlusIcon.setVisibility(visibilityFlag)
        recorder_addTrackLabel.setVisibility(visibilityFlag)
    }

    /**
     * Created when the fragment is constructed and handed to each `VideoRecorderWrapper` built in
     * `initRecorder`.
     */
    internal val cameraRecorderListener = RecorderCameraListener(this)
}
