package net.welvedor.loudly.services.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dravalor.android.js.extensions.themeColor

import net.welvedor.loudly.R
import net.welvedor.loudly.externalrequest.DisplayRequestTarget
import net.welvedor.loudly.externalrequest.commentsList
import net.welvedor.loudly.externalrequest.toIntent
import net.welvedor.loudly.services.thirdParty.crashlyticsLogOrThrowInDebug
import net.welvedor.loudly.ui.MainActivity

/**
 * Receives push messages and local broadcasts, and posts notifications, one per thread or message
 * text.
 */
class LoudlyFirebaseMessagingService: FirebaseMessagingService() {

    private val tag = "FirebaseInstanceService"

    private lateinit var broadcastManager: LocalBroadcastManager

    /**
     * Maps a thread id to the unread comment ids for it. Only this service's receiver removes
     * entries; onDestroy clears them all.
     */
    private val unreadComments: HashMap<String, HashSet<Int>> = hashMapOf()

    companion object {
        const val COMMENTS_READ_TREAD_ID = "threadId"
        const val COMMENTS_READ_ACTION = "CommentsReadReceiver"
    }

    @Suppress("ColorInvisibleVector")
    private val smallIcon = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) R.drawable.ic_logo_loudly_single else R.drawable.ic_launcher
    private val largeNotificationIconSize: Int by lazy { resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width) }

    enum class Channel(idSuffix: String, val description: String) {
        GENERIC_PUSH("push", "Notification"),
        COMMUNITY_ACTIVITY("community.activity", "Community Activity");

        /**
         * Set once per process. It is also set below API 26, where there is no channel to create,
         * so the check there is only for later calls.
         */
        private var created = false
        val id: String = "net.welvedor.loudly.$idSuffix"
        val isCreated get() = created

        @RequiresApi(Build.VERSION_CODES.O)
        private fun platformChannel(): NotificationChannel {
            // A null sound and no vibration make these channels silent; a channel keeps its
            // settings once created.
            val sounds = null
            val vibrations = false
            val channel =
                NotificationChannel(id, description, NotificationManager.IMPORTANCE_DEFAULT)
            channel.setSound(sounds, sounds)
            channel.enableVibration(vibrations)
            return channel
        }

        fun createIfNeeded(manager: NotificationManager) {
            if (isCreated) {
                return
            }
            created = true

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }

            manager.createNotificationChannel(platformChannel())
        }
    }

    private val readCommentsReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val threadId = intent.getStringExtra(COMMENTS_READ_TREAD_ID)
            // Marking a thread read drops its unread set, so the next comment push on it counts
            // from zero again.
            unreadComments.remove(threadId)
        }
    }

    /**
     * The receiver must be registered before any message arrives, so that read threads are pruned
     * from unreadComments.
     */
    override fun onCreate() {
        broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.registerReceiver(
            readCommentsReceiver, IntentFilter(COMMENTS_READ_ACTION))
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(tag, "Refreshed token received")
        emitRefreshedToken(token)
    }

    private fun emitRefreshedToken(refreshedToken: String) {
        // Consumers listen for the "tokenReceiver" action and read the new token from the "token"
        // extra.
        val intent = Intent("tokenReceiver").apply {
            putExtra("token", refreshedToken)
        }
        broadcastManager.sendBroadcast(intent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        if (remoteMessage == null) {
            return
        }

        // implementation of nested push variant with all notification parts organized
        // inside "data"
        NestedPushNotification.from(remoteMessage.data)?.let { pushNotification ->
            onReceived(pushNotification)
            // A nested payload never falls through to the flat variant, even if it also carries
            // notification fields.
            return
        }

        // implementation of 'flat' push variant using the notification map for titles
        FlatPushNotification(remoteMessage.data).displayRequest()?.let { requestTarget ->
            val notification = remoteMessage.notification ?: return@let
            // A flat push without a notification body, or with an empty body, is dropped silently.
            val messageText = notification.body ?: return@let
            if (messageText.isEmpty()) {
                return@let
            }

            // A null imageUrl becomes the string "null" here and is passed on as the large icon
            // URL.
            val imageUrl = notification.imageUrl.toString()
            // The id is the body hash, so a push with the same text replaces the shown one instead
            // of stacking.
            displayNotification(notification.title,
                messageText, "", imageUrl, messageText.hashCode(),
                Channel.GENERIC_PUSH, requestTarget.toIntent())
        }
    }

    private fun onReceived(nestedPush: NestedPushNotification) {
        when (nestedPush) {
            is NestedPushNotification.PageRequestActivity -> {
                val requestTarget = nestedPush.displayRequest()
                val notificationId = nestedPush.message(applicationContext).hashCode()
                val notificationTitle = nestedPush.title(applicationContext)
                displayNotification(notificationTitle,
                    nestedPush.message(applicationContext), notificationId,
                    Channel.COMMUNITY_ACTIVITY, requestTarget)
            }
            is NestedPushNotification.CommunityActivity -> {
                val requestTarget = nestedPush.displayRequest(unreadComments)
                // With no comment list on the target, the title is built for a single comment.
                val commentCount = requestTarget.commentsList()?.size ?: 1
                // Keyed by the entity id, so new comments on the same entity update one
                // notification.
                val notificationId = nestedPush.displayRequestEntity.id.hashCode()
                val notificationTitle = nestedPush.title(applicationContext, commentCount)
                displayNotification(notificationTitle,
                    nestedPush.message(applicationContext), nestedPush.source.imageUrl,
                    nestedPush.largeIcon(), notificationId,
                    Channel.COMMUNITY_ACTIVITY, requestTarget.toIntent())
            }
        }
    }

    private fun displayNotification(title: String?,
                            message: String,
                            notificationID: Int,
                            @Suppress("SameParameterValue")
                            channel: Channel,
                            target: DisplayRequestTarget) {
        displayNotification(title, message, "",
            "", notificationID, channel, target.toIntent())
    }

    private fun displayNotification(title: String?,
                                    message: String,
                                    sourceImageUrl: String?,
                                    targetImageUrl: String?,
                                    notificationID: Int,
                                    channel: Channel,
                                    intent: Intent) {
        val manager = notificationManager() ?: return

        val style = createNotificationStyle(title, message, sourceImageUrl)
        // This runs before notify, because posting to a channel that doesn't exist yet shows
        // nothing on API 26 and above.
        channel.createIfNeeded(manager)

        val notification = createNotification(
            channel, title, message, notificationID, intent, style)

        // Above API 26 with a title, the messaging style already shows the sender icon, so the
        // target icon is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && !title.isNullOrEmpty()) {
            // when the user has given a title, add the large icon to display the person
            // behind the message (source image url) in the message style
        } else {
            // Not circle-cropped, unlike the sender icon in the style.
            loadLargeIcon(targetImageUrl, false)?.let { loadedTargetImage ->
                notification.setLargeIcon(loadedTargetImage)
            }
        }

        manager.notify(notificationID, notification.build())
    }

    // wraps/hides type differences between message and 'big text' style notifications
    private fun createNotification(channel: Channel,
                                   title: String?,
                                   message: String,
                                   notificationID: Int,
                                   intent: Intent,
                                   style: NotificationCompat.Style
    ) =
        NotificationCompat.Builder(
            this, channel.id).apply {
            setSmallIcon(smallIcon)
            setContentTitle(title)
            setContentText(message)
            setColor(this@LoudlyFirebaseMessagingService.themeColor(R.attr.colorPrimary))

            setAutoCancel(true)
            setCategory(NotificationCompat.CATEGORY_MESSAGE)

            setContentIntent(createPendingIntent(notificationID, intent))

            setStyle(style)
        }

    private fun createPendingIntent(
        notificationID: Int, intent: Intent): PendingIntent {
        // Each intent is pinned to MainActivity. The request code is the notification id, so two
        // notifications with different ids keep separate PendingIntents, and FLAG_UPDATE_CURRENT
        // refreshes extras for the same id.
        intent.component = ComponentName(this, MainActivity::class.java)
        return PendingIntent.getActivity(this,
            notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun createNotificationStyle(title: String?,
                                        message: String,
                                        sourceImageUrl: String?
    ): NotificationCompat.Style {

        val messageTitle = title
        val bigTextStyle = NotificationCompat.BigTextStyle()
            .setSummaryText(message)

        // Falls back to big text when the image fails to load or there is no title to name the
        // sender.
        val iconBitmap = loadLargeIcon(sourceImageUrl) ?: return bigTextStyle
        if (messageTitle.isNullOrEmpty()) {
            return bigTextStyle
        }

        return createMessagingStyleNotification(
            messageTitle, iconBitmap, message)
    }

    private fun createMessagingStyleNotification(
        sourceTitle: String?,
        sourceIcon: Bitmap,
        message: String
    ): NotificationCompat.MessagingStyle {
        val currentPerson =
            Person.Builder().apply {
                setName(sourceTitle)
                setIcon(IconCompat.createWithBitmap(sourceIcon))
            }.build()

        return NotificationCompat.MessagingStyle(currentPerson).addMessage(message,
            System.currentTimeMillis(), currentPerson)
    }

    private fun notificationManager(): NotificationManager? {
        return try {
            val service = getSystemService(Context.NOTIFICATION_SERVICE)
                ?: throw UnsupportedOperationException("No notification manger available.")
            service as? NotificationManager ?:
                throw UnsupportedOperationException("Notification manger is of wrong type \"" +
                        service.javaClass + "\".")
        } catch (throwable: Throwable) {
            // if we somehow get no notification manager we don't have access to the
            // notification process.
            crashlyticsLogOrThrowInDebug(throwable)
            null
        }
    }

    /**
     * This blocks on get(), so it must run off the main thread, as onMessageReceived does. A
     * failure or a recycled bitmap gives null.
     */
    private fun loadLargeIcon(sourceImageUrl: String?, circleCrop: Boolean = true): Bitmap? {
        val requestManager = Glide.with(this)
            .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy (DiskCacheStrategy.RESOURCE))

        val requestManagerBuilder = requestManager
            .asBitmap()
            .load(sourceImageUrl)

        // apply changes the builder in place, so its result need not be used.
        if (circleCrop) {
            (requestManagerBuilder.apply(RequestOptions.bitmapTransform(CircleCrop())))
        }

        val loadedBitmap = requestManagerBuilder
            .submit(largeNotificationIconSize, largeNotificationIconSize)

        val icon = try {
            val loadedIcon = loadedBitmap.get(); if (!loadedIcon.isRecycled) {
                loadedIcon
            } else {
                null
            }
        } catch (ignored: Exception) {
            null
        }
        // The target is cleared after the bitmap is taken.
        requestManager.clear(loadedBitmap)
        return icon
    }

    override fun onDestroy() {
        // Unread state is in memory only and is lost whenever the service is destroyed.
        unreadComments.clear()

        try {
            broadcastManager.unregisterReceiver(readCommentsReceiver)
        } catch (ignored: IllegalArgumentException) { }
        super.onDestroy()
    }

}
