/*
 * Media entity whose data is fixed at construction: onMediaInfo emits only the one given
 * MediaInfo, the mute state is a val, and variant always reports Video.
 */
package com.dravalor.android.js.mucoarena.entity

import com.dravalor.android.js.mucoclient.models.LinkedSong

import io.reactivex.Observable

class Preview(
	override val identifier: String,
	override val artist: User,
	val linkedSong: LinkedSong?,
	mediaInfo: MediaInfo,
	isAudioMuted: Boolean = false
) : MediaEntity, AudioMutableMedia {

	override val onMediaInfo: Observable<MediaInfo> = Observable.just(mediaInfo)
	override val isMuted = isAudioMuted

	override fun variant() = MediaType.Video

}
