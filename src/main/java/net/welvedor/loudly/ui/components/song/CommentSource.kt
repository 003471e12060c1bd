/*
 * Marks where a comment lives: on a media entity, which may be null, or in a crew.
 */
package net.welvedor.loudly.ui.components.song

import com.dravalor.android.js.mucoarena.entity.MediaEntity

sealed class CommentSource {
    class Media(val media: MediaEntity?) : CommentSource()
    class Crew(val crewAdminId: String, val crewId: String) : CommentSource()
}
