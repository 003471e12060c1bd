/*
 * Describes one linked social account as Gson decodes it from JSON; every field but id is nullable
 * and is defaulted or passed on when it becomes a SocialAccountModel.
 */
package net.welvedor.loudly.comment.network

import com.google.gson.annotations.SerializedName

import java.util.Date

import net.welvedor.loudly.comment.model.SocialService

data class SocialAccountResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("service") val service: SocialService?,
    @SerializedName("username") val username: String?,
    @SerializedName("followers") val followers: Int?,
    @SerializedName("profile_url") val profileUrl: String?,
    @SerializedName("created_at") val created: Date?
)
