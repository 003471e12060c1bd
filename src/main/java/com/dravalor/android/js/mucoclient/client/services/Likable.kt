/*
 * Pairs a likeable entity with lazily computed like and unlike endpoint paths. Its nested
 * EntityType is separate from the package-level enum and adds WEB_UPLOAD_VIDEO.
 */
package com.dravalor.android.js.mucoclient.client.services

class Likable(val type: EntityType, val identifier: String) {

    enum class EntityType {
        Song,
        Video,
        WEB_UPLOAD_SONG,
		WEB_UPLOAD_VIDEO
    }

    val likeEndpoint: String by lazy {
        // Only Video uses the video-specific path; every other kind, including WEB_UPLOAD_VIDEO,
        // uses the common endpoint.
        when (type) {
            EntityType.Song, EntityType.WEB_UPLOAD_SONG, EntityType.WEB_UPLOAD_VIDEO -> "common/interact/like"
            EntityType.Video -> "interact/like/video"
        }
    }

    val unLikeEndpoint: String by lazy {
        when (type) {
            EntityType.Song, EntityType.WEB_UPLOAD_SONG, EntityType.WEB_UPLOAD_VIDEO -> "common/interact/unlike"
            EntityType.Video -> "interact/unlike/video"
        }
    }
}
