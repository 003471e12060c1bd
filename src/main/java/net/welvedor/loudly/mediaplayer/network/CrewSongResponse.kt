/*
 * Gson model of one linkedCrew entry; id has no default, while name and image path default to
 * null.
 */
package net.welvedor.loudly.mediaplayer.network

import com.google.gson.annotations.SerializedName

data class CrewSongResponse(
        @SerializedName("id") val identifier: String,
        @SerializedName("name") val name: String? = null,
        @SerializedName("profile_image_path") val profileImagePath: String? = null
)
