/*
 * Builder step that marks media as liked locally; a null like count is read as 0, so it becomes 1.
 */
package com.dravalor.android.js.mucoarena.session

import com.dravalor.android.js.mucoarena.entity.MediaInfoBuilder

internal object LikeLocally : (MediaInfoBuilder) -> Unit {
    override fun invoke(builder: MediaInfoBuilder) {
        builder.likeCount = (builder.likeCount ?: 0) + 1
        builder.isLiked = true
    }
}
