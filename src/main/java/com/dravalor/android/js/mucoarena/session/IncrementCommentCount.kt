/*
 * Builder step that raises a media comment count by one: 4 becomes 5, and a null count stays null.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.MediaInfoBuilder

internal object IncrementCommentCount : (MediaInfoBuilder) -> Unit {
    override fun invoke(builder: MediaInfoBuilder) {
        builder.commentCount = builder.commentCount?.let { it + 1 }
    }
}
