/*
 * Converts network video data into VideoModel. Null strings become empty strings, and a null
 * creation date becomes the time of mapping. Trivia and each asset go through the private
 * converters below. JvmName fixes the name of the Java class that holds these functions.
 */
@file:JvmName("TvVideoResponseKt")

package net.welvedor.loudly.tv.network

import java.util.Date
import net.welvedor.loudly.tv.model.TriviaModel
import net.welvedor.loudly.tv.model.VideoAssetModel
import net.welvedor.loudly.tv.model.VideoModel

fun Video.toModel(): VideoModel = VideoModel(
    id = id,
    episodeTitle = episodeTitle ?: "",
    productionTitle = productionTitle ?: "",
    description = description ?: "",
    playsCount = playsCount,
    commentsCount = commentsCount,
    likesCount = likesCount,
    featured = featured,
    duration = duration,
    created = created ?: Date(),
    thumbnail = thumbnail ?: "",
    videoPath = videoPath ?: "",
    trivia = trivia.toModel(),
    assets = assets.map(VideoAsset::toModel),
    isLiked = isLiked
)

private fun Trivia.toModel(): TriviaModel = TriviaModel(
    title = title ?: "",
    text = text ?: "",
    likes = likes,
    isLiked = isLiked
)

private fun VideoAsset.toModel(): VideoAssetModel = VideoAssetModel(
    assetUrl = assetUrl ?: ""
)
