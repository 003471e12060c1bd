/*
 * Marks media as not liked; a null like count is read as 1 and so becomes 0, while 5 becomes 4.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.MediaInfoBuilder

internal object UnlikeLocally : (MediaInfoBuilder) -> Unit {
    override fun invoke(builder: MediaInfoBuilder) {
        builder.likeCount = (builder.likeCount ?: 1) - 1
        builder.isLiked = false
    }
}
