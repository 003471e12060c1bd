/*
 * A comment on a video, with its author and commented entity ids, text, mute flag, creation time
 * and embedded User. It also holds an adapter id, plus the entity and report types stored as enum
 * names.
 */
package net.welvedor.loudly.comment.model

import android.view.View
import java.util.Date
import net.welvedor.interactions.MediaEntityType
import net.welvedor.interactions.Violation

data class VideoComment(
    val id: String,
    val userId: String,
    val commentableId: String,
    val message: String,
    val muted: Boolean,
    val dateCreated: Date,
    val user: User,
    val adapterId: Long = View.generateViewId().toLong(),
    val entityType: String,
    val reportType: String
) {

    companion object {
        /**
         * Blank comment: pins adapterId to 0L instead of generating one, and uses the
         * WEB_UPLOAD_VIDEO and WebUpload names.
         */
        val empty = VideoComment(
            id = "",
            userId = "",
            commentableId = "",
            message = "",
            muted = false,
            dateCreated = Date(),
            user = User.empty,
            adapterId = 0L,
            entityType = MediaEntityType.WEB_UPLOAD_VIDEO.name,
            reportType = Violation.EntityType.WebUpload.name
        )
    }
}
