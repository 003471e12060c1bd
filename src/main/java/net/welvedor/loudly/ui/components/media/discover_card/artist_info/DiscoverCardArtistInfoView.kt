/*
 * Lists the calls the presenter uses to push artist info, location, follow state and profile image
 * changes into the card.
 */
package net.welvedor.loudly.ui.components.media.discover_card.artist_info

import com.dravalor.android.js.mucoarena.entity.UserInfo

interface DiscoverCardArtistInfoView {
    fun updateUI(info: UserInfo)
    fun displayArtistLocation(locationName: String)
    fun hideFollowButton()
    fun updateUIForIsFollowed(followed: Boolean)
    fun updateProfileImage(profileImageUrl: String)
    fun clearImageViews()
}
