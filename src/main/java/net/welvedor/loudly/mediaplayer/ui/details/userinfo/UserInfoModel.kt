/*
 * Holds the image URL, name and media name that the user-info header shows.
 */
package net.welvedor.loudly.mediaplayer.ui.details.userinfo

data class UserInfoModel(val imageUrl: String, val name: String, val mediaName: String)
