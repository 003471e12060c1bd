/*
 * Holds one comment on a loudly_tv video as Gson decodes it; every field except id may be null.
 */
package net.welvedor.loudly.tv.network

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TvCommentResponse(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("loudly_tv_id") val loudlyTvId: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("muted") val muted: Boolean?,
    @SerializedName("date_created") val date_created: Date?
)
