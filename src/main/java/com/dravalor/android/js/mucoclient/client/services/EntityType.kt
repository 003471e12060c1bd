/*
 * Commentable entity kinds; VIDEO has the value "video_shout_out", not "video".
 */
package com.dravalor.android.js.mucoclient.client.services

enum class EntityType(val value: String) {
	SONG("song"),
	WEB_UPLOAD_SONG("web_upload_song"),
	VIDEO("video_shout_out")
}
