/*
 * Carries one media upload's fields, with an Int key beside the string id, nullable genre lists
 * and a zero start.
 */
package net.welvedor.loudly.services.upload

import net.welvedor.interactions.MediaEntityType

data class UploadRequest(
    val videoKey: Int,
    val videoId: String,
    val videoUriString: String,
    val coverUriString: String,
    val title: String,
    val description: String,
    val duration: Int,
    val genres: List<Int>?,
    val customGenres: List<String>?,
    val type: MediaEntityType,
    val songId: String?,
    val startAt: Int = 0
)
