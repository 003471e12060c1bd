/*
 * Maps a media model to user info: the artist's image and name, plus the media's own name.
 */
@file:JvmName("UserInfoModelKt")

package net.welvedor.loudly.mediaplayer.ui.details.userinfo

import net.welvedor.loudly.mediaplayer.model.MediaModel

fun MediaModel.toUserInfoModel(): UserInfoModel {
    return UserInfoModel(artist.profileImagePath, artist.artistName, name)
}
