/*
 * Holds one URL of a video asset.
 */
package net.welvedor.loudly.tv.model

data class VideoAssetModel(val assetUrl: String)
