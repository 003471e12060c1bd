/*
 * Social account on a given service; username, profile URL and creation date may be null.
 */
package net.welvedor.loudly.comment.model

import java.util.Date

data class SocialAccountModel(
    val identifier: Int,
    val service: SocialService,
    val username: String?,
    val followers: Int,
    val profileUrl: String?,
    val created: Date?
)
