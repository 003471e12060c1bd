/*
 * Builds and posts upload notifications: a progress bar with a cancel button, a paused state with
 * resume and cancel, and a plain completion message. initNotificationManager and then initActions
 * must run before any show method, because the show methods read the lateinit fields those two
 * set; otherwise Kotlin throws UninitializedPropertyAccessException. Every notification starts
 * from buildNotification on one channel and is posted under the caller's id, so a later call
 * replaces the earlier notification.
 */
package net.welvedor.loudly.uploads.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat.Action
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationCompat.PRIORITY_LOW
import androidx.core.content.ContextCompat
import net.welvedor.loudly.uploads.R

/**
 * [UploadNotifications] creates the notifications shown while uploading.
 */
class UploadNotifications(private val context: Context) {
    /**
     * Set by initNotificationManager; every show method posts through it.
     */
    private lateinit var manager: NotificationManager

    /**
     * Shared by all later notifications, so calling initActions again swaps in actions carrying
     * the new video index.
     */
    private lateinit var resumeAction: Action
    private lateinit var pauseAction: Action
    private lateinit var cancelAction: Action

    private lateinit var contentIntent: PendingIntent

    /**
     * Resolved when the first notification is built, not at construction.
     */
    private val jsSecondary by lazy {
        ContextCompat.getColor(context, R.color.js_gradient_secondary)
    }
    /**
     * Picked once at construction from the running SDK level.
     */
    private val smallIcon = if (SDK_INT >= Build.VERSION_CODES.O) {
        net.welvedor.loudly.uploads.R.drawable.ic_logo_loudly_single
    } else {
        net.welvedor.loudly.uploads.R.drawable.ic_launcher
    }

    /**
     * This method creates any underlying notification channel
     * required for uploads.
     */
    fun initNotificationManager() {
        manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; on older versions the channel ID given to the
        // builder is ignored.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose ID already exists leaves its importance unchanged, so
            // repeated calls do not reset user settings.
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * This method is called to setup any action buttons for notifications.
     */
    fun initActions(videoIndex: Int) {
        pauseAction = createAction(
            0,
            context.getString(R.string.pause_capitalized),
            videoIndex,
            ACTION_PAUSE
        )

        resumeAction = createAction(
            R.drawable.ic_play_outline_white,
            context.getString(R.string.resume_capitalized),
            videoIndex,
            ACTION_RESUME
        )

        cancelAction = createAction(
            R.drawable.ic_warning_primary,
            context.getString(R.string.modal_display_cancel),
            videoIndex,
            ACTION_CANCEL
        )

        // makeMainActivity yields an ACTION_MAIN, CATEGORY_LAUNCHER intent aimed at the named
        // activity.
        val actionIntent =
            Intent.makeMainActivity(ComponentName(context, ACTIVITY_NAME))
        contentIntent =
            PendingIntent.getActivity(context, videoIndex, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * This method returns a new[Action] (notification action) to be passed into individual
     * notifications.
     */
    private fun createAction(
        drawableResource: Int,
        title: String,
        id: Int,
        notificationAction: String
    ): Action {
        // The three actions share request code id but differ in action string, so Android keeps
        // them as separate PendingIntents.
        val intent = Intent(notificationAction)
        // Lets the receiver tell which upload a button press belongs to.
        intent.putExtra(EXTRA_NOTIFICATION_ID, id)

        // Uses the video index as request code so each video gets its own action PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one with the same index.
        val pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        return Action.Builder(drawableResource, title, pendingIntent)
            .setShowsUserInterface(true)
            .build()
    }

    /**
     * Methods provided to show progress and completion notifications.
     *
     * Note that subText is only set on SDK O and up
     */
    fun showProgressNotification(
        id: Int,
        title: String,
        text: String,
        progress: Int,
        maxProgress: Int
    ) {
        // Determinate bar: for example, progress 30 with maxProgress 120 fills a quarter.
        val notification = buildNotification(title, text)
            .setProgress(maxProgress, progress, false)
            .addAction(cancelAction)
        // On O and up the text also appears as subText in the header.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            notification.setSubText(text)
        }
        // Reusing the id updates the existing notification, and setOnlyAlertOnce keeps repeated
        // progress updates from alerting again.
        manager.notify(id, notification.build())
    }

    fun showPausedNotification(
        id: Int,
        title: String,
        text: String,
        progress: Int,
        maxProgress: Int
    ) {
        val notification = buildNotification(title, text)
            .setProgress(maxProgress, progress, false)
            .addAction(resumeAction)
            .addAction(cancelAction)
        if (SDK_INT >= Build.VERSION_CODES.O) {
            notification.setSubText(text)
        }
        manager.notify(id, notification.build())
    }

    fun showCompleteNotification(id: Int, title: String, text: String) {
        // Built fresh without progress or actions, so reposting under the same id removes the bar
        // and buttons.
        val notification = buildNotification(title, text)
        manager.notify(id, notification.build())
    }

    private fun buildNotification(title: String, text: String): Builder {
        // PRIORITY_LOW applies below O; from O the channel's importance governs instead.
        return Builder(context, CHANNEL_ID)
            .setPriority(PRIORITY_LOW)
            .setContentIntent(contentIntent)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(smallIcon)
            .setColor(jsSecondary)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
    }

    companion object {
        /**
         * Public so code outside this class can match broadcasts and read the id extra.
         */
        const val EXTRA_NOTIFICATION_ID = "NOTIFICATION_ID"

        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_RESUME = "ACTION_RESUME"
        const val ACTION_CANCEL = "ACTION_CANCEL"

        private const val CHANNEL_ID = "Loudly upload"
        /**
         * The label users see for this channel in system settings.
         */
        private const val CHANNEL_NAME = "Uploading Video"
        private const val ACTIVITY_NAME = "net.welvedor.loudly.ui.MainActivity"
    }
}
