/*
 * Mirrors player state into a media session and a media-style notification, and turns notification
 * or hardware button presses into broadcasts for the player. Start intents carry a playing flag
 * plus cover art URL, title, artist and album title. onStartCommand merges these into fields and
 * calls updateNotificationStatus, which picks the buttons and starts a Glide cover load. The
 * load's target then updates the session metadata and posts the notification, entering or leaving
 * the foreground as isPlaying changes. isBeingCancelled is set by hideNotification and cleared by
 * the next status update, and while it is set, cover loads that finish late are dropped.
 */
package com.quarizo.android.js.mediaplayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quarizo.android.js.mediaplayer.ui.bitmap

class RemoteControlService : Service() {

    /**
     * Last known track details; each is replaced only by a non-null incoming value, so an intent
     * carrying just the playing flag keeps the current track shown.
     */
    private var coverArtUrl: String? = null
    private var artist: String? = null
    private var title: String? = null
    private var albumTitle: String? = null

    private val channelID = "loudly_remote_control"

    /**
     * Built once, on first use; it is registered with the NotificationManager only when
     * shouldCreateNowPlayingChannel finds no channel with channelID.
     */
    private val notificationChannel by lazy { createNotificationChannel() }
    /**
     * Passed by onStartCommand as disablePreviousNext; when true, the notification shows only the
     * play/pause button.
     */
    var nextPreviousDisabled: Boolean = false
    /**
     * Told to finish playback when the app task is removed; while null, nothing is notified.
     */
    var delegate: Delegate? = null

    private var mediaButtonReceiver: ComponentName? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Advertises the four transport actions; updateMediaSessionMetadata copies these actions into
     * each new state it builds.
     */
    private val playBackState = PlaybackStateCompat.Builder()
        .setActions(
            PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        )
        .build()

    /**
     * Lets a bound client reach this instance directly, to call updateNotificationStatus or
     * hideNotification, or to set delegate and nextPreviousDisabled.
     */
    inner class LocalBinder : Binder() {
        fun getService(): RemoteControlService = this@RemoteControlService
    }

    /**
     * Low importance with sound and vibration off, so the frequent updates on track or state
     * changes stay silent.
     */
    private fun createNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            channelID,
            "media_player_notification",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            setSound(null, null)
            enableVibration(false)
        }
    }

    private val binder = LocalBinder()

    /**
     * Every session callback ends here: the request type becomes the "request" extra of a
     * "media_service" broadcast, and the receiving player decides what to do.
     */
    private fun sendIntent(songChangeRequestType: Player.SongChangeRequestType) {
        val eventIntent = Intent("media_service")
        eventIntent.putExtra("request", songChangeRequestType)

        sendBroadcast(eventIntent)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // Tying the session to MediaButtonReceiver routes media-button presses, including the
        // notification's buttons, back to this session.
        mediaButtonReceiver = ComponentName(this, MediaButtonReceiver::class.java)
        mediaSession = MediaSessionCompat(this, "PlayerService", mediaButtonReceiver, null).apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(mediaSessionCallback)
            setPlaybackState(playBackState)
            isActive = true
        }
    }

    /**
     * While true, updateNotificationWithCover ignores finished cover loads, so a late Glide
     * callback cannot bring back a hidden notification.
     */
    private var isBeingCancelled = false

    /**
     * Play and pause both send TOGGLE, so the player flips its own state instead of being told a
     * target state.
     */
    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            super.onPlay()
            sendIntent(Player.SongChangeRequestType.TOGGLE)
        }

        override fun onPause() {
            super.onPause()
            sendIntent(Player.SongChangeRequestType.TOGGLE)
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            sendIntent(Player.SongChangeRequestType.NEXT)
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            sendIntent(Player.SongChangeRequestType.PREVIOUS)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Returns the key event only for media-button intents, after dispatching it to
        // mediaSessionCallback; plain update intents give null.
        val event = MediaButtonReceiver.handleIntent(mediaSession, intent);

        // Null only when the intent or its extras are null; Bundle.getBoolean gives false for a
        // missing key.
        val state = intent?.extras?.getBoolean("state")
        coverArtUrl = assignIfChanged(coverArtUrl, intent?.extras?.getString("cover_art"))
        title = assignIfChanged(title, intent?.extras?.getString("title"))
        artist = assignIfChanged(artist, intent?.extras?.getString("artist"))
        albumTitle = assignIfChanged(albumTitle, intent?.extras?.getString("album_title"))

        // With neither title nor artist ever received there is nothing to show, so the service
        // shuts down.
        if (title == null && artist == null){
            stopForegroundService()
        } else if (event != null) {
            // Only key-down events refresh the notification, so the matching key-up does not
            // refresh it a second time; previous-key presses are excluded.
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                updateNotificationStatus(state, nextPreviousDisabled)
            }
        }
        else {
            updateNotificationStatus(state, nextPreviousDisabled)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // Keeps the current value when the new one is missing.
    private fun assignIfChanged(value: String?, newValue: String?): String? =
        if (newValue != value && newValue != null) newValue else value

    /**
     * Runs only once a cover bitmap exists, so the metadata and playback state change together
     * with the notification. The state uses isPlaying, with an unknown position and speed 1.0.
     */
    private fun updateMediaSessionMetadata(coverArt: Bitmap?) {
        val metadata = MediaMetadataCompat.Builder()
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, coverArt)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverArtUrl)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, albumTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist).build()

        val playbackState = PlaybackStateCompat.Builder()
            .setActions(playBackState.actions)
            .setState(
                if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f
            )
            .build()

        mediaSession?.setPlaybackState(playbackState)
        mediaSession?.setMetadata(metadata)
    }

    override fun onDestroy() {
        // Released so the session stops receiving media buttons once the service is gone.
        mediaSession?.release()
        super.onDestroy()
    }


    /**
     * Makes updateNotification call startForeground once per playing stretch, and stopForeground
     * only when the service is in the foreground.
     */
    private var isForegroundService = false
    private var isPlaying: Boolean = true

    /**
     * Lazy because resources are unavailable before the service's context is attached; these sizes
     * are used for the Glide request and the vector fallback bitmap.
     */
    private val largeNotificationIconWidth by lazy {
        resources.getDimensionPixelSize(
            android.R.dimen.notification_large_icon_width
        )
    }

    private val largeNotificationIconHeight by lazy {
        resources.getDimensionPixelSize(
            android.R.dimen.notification_large_icon_height
        )
    }

    /**
     * A null flag returns just after clearing isBeingCancelled, leaving the notification as it is.
     * Otherwise the middle button is the opposite of the state: pause while playing, play while
     * paused. The notification is posted later, when the cover load completes.
     */
    fun updateNotificationStatus(
        playing: Boolean?,
        disablePreviousNext: Boolean = false
    ) {

        isBeingCancelled = false

        playing ?: return
        isPlaying = playing

        var nextAction: NotificationCompat.Action? = null
        var previousAction: NotificationCompat.Action? = null

        // Skip buttons are built as a pair; buildNotification needs both to be non-null to use the
        // three-button layout.
        if (!disablePreviousNext) {
            nextAction = nextNotificationAction()
            previousAction = previousNotificationAction()
        }

        val pauseAction =
            if (!playing)
                playNotificationAction()
            else pauseNotificationAction()

        loadCoverArtBitmap(pauseAction, nextAction, previousAction)
    }



    private fun pauseNotificationAction(): NotificationCompat.Action =
        notificationAction(
            android.R.drawable.ic_media_pause,
            "pause",
            PlaybackStateCompat.ACTION_PAUSE
        )

    private fun playNotificationAction(): NotificationCompat.Action =
        notificationAction(
            android.R.drawable.ic_media_play,
            "play",
            PlaybackStateCompat.ACTION_PLAY
        )

    private fun previousNotificationAction(): NotificationCompat.Action =
        notificationAction(
            android.R.drawable.ic_media_previous,
            "previous",
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        )

    private fun nextNotificationAction(): NotificationCompat.Action =
        notificationAction(
            android.R.drawable.ic_media_next,
            "next",
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        )

    /**
     * The pending intent is a media-button intent for the given action, so a tap returns through
     * MediaButtonReceiver and onStartCommand.
     */
    private fun notificationAction(
        drawableResource: Int,
        title: String,
        action: Long
    ) =
        NotificationCompat.Action.Builder(
            drawableResource,
            title,
            pendingIntent(action)
        ).build()

    private fun pendingIntent(action: Long): PendingIntent =
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            this,
            action
        )

    /**
     * The request is sized to the system large-icon dimensions, center-cropped, and skips the
     * memory cache, so a changed URL always loads fresh.
     */
    private fun loadCoverArtBitmap(
        action: NotificationCompat.Action,
        nextAction: NotificationCompat.Action?,
        previousAction: NotificationCompat.Action?
    ) {
        Glide.with(this)
            .asBitmap()
            .load(coverArtUrl)
            .override(largeNotificationIconWidth, largeNotificationIconHeight)
            .apply(
                RequestOptions
                    .bitmapTransform(CenterCrop())
                    .placeholder(com.quarizo.android.js.mediaplayback.R.drawable.song_image_default)
                    .skipMemoryCache(true)
            )
            .into(
                customGlideTarget(
                    action = action,
                    nextAction = nextAction,
                    previousAction = previousAction
                )
            )
    }

    /**
     * All three outcomes feed updateNotificationWithCover. The captured actions keep the button
     * set that was chosen when the load started.
     */
    private fun customGlideTarget(
        action: NotificationCompat.Action,
        nextAction: NotificationCompat.Action?,
        previousAction: NotificationCompat.Action?
    ) = object : CustomTarget<Bitmap>(
        largeNotificationIconWidth, largeNotificationIconHeight
    ) {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            updateNotificationWithCover(
                resource,
                action,
                nextAction,
                previousAction
            )
        }

        // The drawable becomes a cover only if it is a VectorDrawable; otherwise the bitmap is
        // null and updateNotificationWithCover does nothing.
        override fun onLoadCleared(placeholder: Drawable?) {
            val notificationCover = notificationCoverBitmap(placeholder)
            updateNotificationWithCover(
                notificationCover,
                action,
                nextAction,
                previousAction
            )
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            val errorCover = notificationCoverBitmap(errorDrawable)
            updateNotificationWithCover(
                errorCover,
                action,
                nextAction,
                previousAction
            )
        }
    }

    /**
     * Rasterizes at large-icon size through the ui bitmap extension; any other drawable type, or
     * null, gives null.
     */
    internal fun notificationCoverBitmap(drawable: Drawable?): Bitmap? =
        (drawable as? VectorDrawable)?.bitmap(
            largeNotificationIconWidth,
            largeNotificationIconHeight
        )



    internal fun updateNotificationWithCover(
        resource: Bitmap?,
        action: NotificationCompat.Action,
        nextAction: NotificationCompat.Action?,
        previousAction: NotificationCompat.Action?
    ) {
        // A null bitmap or a pending cancel stops the update before the session or the
        // notification is touched.
        if (resource == null || isBeingCancelled) return
        updateMediaSessionMetadata(resource)
        updateNotification(
            resource,
            action,
            nextAction,
            previousAction
        )
    }



    /**
     * On API 26 and above, posting follows the foreground state. While playing, it notifies and,
     * the first time, enters the foreground. When paused, it reposts only if it is leaving the
     * foreground. Below API 26, nothing is posted here.
     */
    private fun updateNotification(
        coverArt: Bitmap?,
        action: NotificationCompat.Action,
        nextAction: NotificationCompat.Action?,
        previousAction: NotificationCompat.Action?
    ) {
        val notification = buildNotification(
            coverArt,
            action,
            nextAction,
            previousAction
        )
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (shouldCreateNowPlayingChannel()) {
            manager.createNotificationChannel(notificationChannel)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(isPlaying){
                manager.notify(notificationID, notification)
                if (!isForegroundService) {
                    // This intent has no extras, so the resulting onStartCommand keeps the track
                    // fields and updateNotificationStatus returns at its null check; the call
                    // makes the service started, not just bound.
                    ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, this::class.java))
                    startForeground(notificationID, notification)
                    isForegroundService = true
                }
            }else{
                if(isForegroundService) {
                    // false keeps the notification after leaving the foreground.
                    stopForeground(false)
                    isForegroundService = false
                    manager.notify(notificationID, notification)
                }
            }
        }


    }

    /**
     * Shared by notify, startForeground and cancel, so every path updates or removes the same
     * notification.
     */
    private val notificationID = 122

    private fun shouldCreateNowPlayingChannel() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists()

    @RequiresApi(Build.VERSION_CODES.O)
    private fun nowPlayingChannelExists() =
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotificationChannel(channelID) != null

    /**
     * Deleting the channel makes the next update recreate it. Setting isBeingCancelled last stops
     * a cover load still in flight from posting again.
     */
    fun hideNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(notificationID)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            manager.deleteNotificationChannel(channelID)
            stopForeground(true)
            isForegroundService = false
        }

        isBeingCancelled = true
    }

    /**
     * With both skip actions the order is previous, play/pause, next, and all three show in the
     * compact view; otherwise only the play/pause button shows, at index 0.
     */
    private fun buildNotification(
        coverArt: Bitmap?,
        action: NotificationCompat.Action,
        nextAction: NotificationCompat.Action?,
        previousAction: NotificationCompat.Action?
    ): Notification {

        val builder =
            NotificationCompat.Builder(this, channelID).apply {
                if (nextAction != null && previousAction != null) {
                    addAction(previousAction)
                    addAction(action)
                    addAction(nextAction)
                    setStyle(mediaStyle(0, 1, 2))
                } else {
                    addAction(action)
                    setStyle(mediaStyle(0))
                }
            }.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setShowWhen(false)
                .setContentText(artist)
                .setDefaults(0)
                .setSound(null)
                .setOnlyAlertOnce(true)

        if (coverArt != null) {
            builder.setLargeIcon(coverArt)
        }

        // Ongoing only while playing, so a paused notification can be swiped away.
        if(isPlaying) {
            builder.setOngoing(true).setAutoCancel(true)
        }

        return builder.build()
    }

    /**
     * The session token links the notification's media controls to this session.
     */
    private fun mediaStyle(
        vararg actions: Int
    ) = MediaStyle()
        .setShowActionsInCompactView(*actions)
        .setMediaSession(mediaSession?.sessionToken)


    /**
     * startForeground meets the foreground requirement of a startForegroundService start, using a
     * bare single-button notification; cleanUpService then cancels it and stops the service.
     */
    private fun stopForegroundService() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (shouldCreateNowPlayingChannel()) {
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val pauseAction = pauseNotificationAction()
        val notification = buildNotification(null, pauseAction, null, null)
        startForeground(notificationID, notification)
        cleanUpService()
    }

    /**
     * Drops Glide's memory cache after asking the delegate to finish playback when the user
     * removes the task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        delegate?.requestFinishPlayback()
        Glide.get(this).clearMemory()
        super.onTaskRemoved(rootIntent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Tears down the notification and stops the service whenever a client unbinds.
        cleanUpService()
        return super.onUnbind(intent)
    }

    private fun cleanUpService() {
        // hideNotification runs before stopSelf, so the notification and the foreground state are
        // cleared while the service still exists.
        Glide.get(this).clearMemory()
        hideNotification()
        stopSelf()
    }

    /**
     * Implemented by the bound client that sets delegate.
     */
    interface Delegate {
        fun requestFinishPlayback()
    }

}
