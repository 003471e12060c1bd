/*
 * Stops mini player playback when Android broadcasts that audio is becoming noisy, but only once
 * Services are initialised.
 */
package net.welvedor.loudly.specification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

import net.welvedor.loudly.services.Services

class MediaPlayerIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY && Services.areInitialised)
            Services.shared.miniPlayer.stopPlayback(false)
    }

}
