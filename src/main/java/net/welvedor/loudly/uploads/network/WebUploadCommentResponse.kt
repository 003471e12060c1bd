/*
 * Gson model for one comment on an upload. Only id is non-null, and every other field is nullable
 * because a missing key leaves it null. The date_created field is parsed into a Date by the Gson
 * date settings in use.
 */
package net.welvedor.loudly.uploads.network

import com.google.gson.annotations.SerializedName
import java.util.Date

data class WebUploadCommentResponse(@SerializedName("id") val id: String,
                                    @SerializedName("user_id") val userId: String?,
                                    @SerializedName("entity_id") val entityId: String?,
                                    @SerializedName("artist_name") val artistName: String?,
                                    @SerializedName("profile_image_path") val profileImagePath: String?,
                                    @SerializedName("message") val message: String?,
                                    @SerializedName("muted") val muted: Boolean?,
                                    @SerializedName("date_created") val dateCreated: Date?)
