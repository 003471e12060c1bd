/*
 * Kinds of media entity, which the Likable and Commentable mappings switch on.
 */
package com.dravalor.android.js.mucoarena.entity

enum class MediaType {
	Song,
	Video,
	WEB_UPLOAD_SONG,
	WEB_UPLOAD_VIDEO
}
