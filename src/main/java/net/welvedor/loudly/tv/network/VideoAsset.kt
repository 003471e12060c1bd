/*
 * Holds one media asset of a video, read from asset_url.
 */
package net.welvedor.loudly.tv.network

import com.google.gson.annotations.SerializedName

data class VideoAsset(
    @SerializedName("asset_url")
    val assetUrl: String?
)
