/*
 * Plays a web upload and opens its comments, passing the upload's media type to the player and the
 * comment screen. The type travels in the fragment arguments. It becomes a MediaEntityType when
 * the view attaches.
 */
package net.welvedor.loudly.uploads.ui

import android.os.Bundle
import com.dravalor.android.js.helpers.NavigationTarget
import java.util.Locale
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.mediaplayer.R
import net.welvedor.loudly.mediaplayer.ui.player.MediaPlayerFragment

class WebUploadsPlayerFragment : MediaPlayerFragment() {
	/**
	 * Read once, on first use. If no type was passed, WEB_UPLOAD_VIDEO is used.
	 */
	private val uploadType: String by lazy {
		arguments?.getString(UPLOAD_TYPE_KEY)
			?: MediaEntityType.WEB_UPLOAD_VIDEO.name
	}

	companion object {
		private const val UPLOAD_TYPE_KEY = "type"

		fun newInstance(userUid: String,
		                videoId: String,
		                type: String): WebUploadsPlayerFragment {
			return WebUploadsPlayerFragment().apply {
				val args = Bundle()
				args.putString("userId", userUid)
				args.putString("videoId", videoId)
				args.putString(UPLOAD_TYPE_KEY, type)
				arguments = args
			}
		}
	}

	/**
	 * valueOf matches names exactly, case included. A stored type that names no constant throws
	 * IllegalArgumentException here.
	 */
	override fun onAttachView(userUid: String, mediaId: String) {
		mediaPlayerPresenter.onAttach(
			this,
			userUid,
			mediaId,
			MediaEntityType.valueOf(uploadType))
	}

	/**
	 * Locale.ROOT keeps the uppercasing the same whatever the device language is.
	 */
	override fun openCommentsList(mediaId: String, videoName: String, type: String) {
		navigator.get().navigate(
			NavigationTarget.VideoComments(
				mediaId,
				videoName,
				type.toUpperCase(Locale.ROOT),
				R.id.videoDetails_root))

		onCommentsShown()
	}
}
