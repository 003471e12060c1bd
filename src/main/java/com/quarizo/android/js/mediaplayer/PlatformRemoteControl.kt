/*
 * Bridges playback to a RemoteControlService. initService registers a receiver for "media_service"
 * broadcasts, starts the service with the current playItemInfo as intent extras, then binds to it.
 * Once connected, the service gets this object as its delegate. Broadcasts carrying a
 * SongChangeRequestType are forwarded to RemoteControlDelegate as toggle, next or previous.
 * updatePlayerStatus pushes the play state only while the service is bound. Teardown runs either
 * on the activity's DESTROY event or through unbindRemoteControlService.
 */
package com.quarizo.android.js.mediaplayer

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class PlatformRemoteControl(
    val context: Context,
    val lifecycle: Observable<ActivityEvent>
) : RemoteControl, RemoteControlService.Delegate {
    /**
     * initService is the only place that reads this, so set it before that call or the service
     * gets null metadata.
     */
    override var playItemInfo: PlayItemInfo? = null
    override var delegate: RemoteControlDelegate? = null

    private var boundService: RemoteControlService? = null
    /**
     * Assigning a new subscription disposes the previous one, so repeated binds never leave more
     * than one DESTROY handler active.
     */
    private var lifecycleDisposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    override fun requestFinishPlayback() {
        delegate?.finishPlayback()
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without a SongChangeRequestType under "request" are ignored.
            val songChangeRequestType = intent.getSerializableExtra("request") as? Player.SongChangeRequestType ?: return
            when (songChangeRequestType) {
                Player.SongChangeRequestType.TOGGLE -> {
                    delegate?.remoteControlOnToggle(this@PlatformRemoteControl)
                }
                Player.SongChangeRequestType.NEXT -> {
                    delegate?.requestNextSong()
                }
                Player.SongChangeRequestType.PREVIOUS -> {
                    delegate?.requestPreviousSong()
                }
            }
        }
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast requires the service to run in this process and hand back its LocalBinder.
            boundService = (service as RemoteControlService.LocalBinder).getService()
            boundService?.delegate = this@PlatformRemoteControl
        }

        override fun onServiceDisconnected(className: ComponentName) {
            boundService = null
        }
    }

    fun initService() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime receiver must declare whether it is exported; not exported
            // keeps other apps from sending these commands.
            context.registerReceiver(broadcastReceiver, IntentFilter("media_service"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(broadcastReceiver, IntentFilter("media_service"))
        }

        val intent = Intent(context, RemoteControlService::class.java)
        intent.putExtra("state", true)
        intent.putExtra("cover_art", playItemInfo?.imageLocation)
        intent.putExtra("title", playItemInfo?.name)
        intent.putExtra("artist", playItemInfo?.artist)
        intent.putExtra("album_title", playItemInfo?.title)
        // startService may throw when the app is not allowed to start a service
        try {
            context.startService(intent)
        } catch (ex: IllegalStateException) {
            // Do nothing
        }
        try {
            doBindService()
        } catch (ex: SecurityException) {
            // Do nothing
        }
    }

    private fun doBindService() {
        context.bindService(Intent(context, RemoteControlService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        // On DESTROY it unbinds and unregisters. The empty error handler swallows any error from
        // the lifecycle stream.
        lifecycleDisposable = lifecycle
            .filter { it == ActivityEvent.DESTROY }
            .subscribe({
                context.unbindService(mConnection)
                context.unregisterReceiver(broadcastReceiver)
            }, {})
    }

    fun updatePlayerStatus(playing: Boolean, disableNextPrevious: Boolean) {
        // Both calls are no-ops until onServiceConnected has set boundService.
        boundService?.nextPreviousDisabled = disableNextPrevious
        boundService?.updateNotificationStatus(playing, disableNextPrevious)
    }

    fun unbindServiceIfNeeded() {
        // Teardown runs only while connected. boundService is cleared only by
        // onServiceDisconnected, not here.
        boundService?.let {
            unbindRemoteControlService()
        }
    }

    fun unbindRemoteControlService() {
        boundService?.hideNotification()
        try {
            // Fail safe in case something was already unregistered
            context.unbindService(mConnection)
            context.unregisterReceiver(broadcastReceiver)
        } catch (ex: IllegalArgumentException) {
            // Nothing to do here
        }
    }
}
