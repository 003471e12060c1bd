/*
 * Closed set of destinations handed to Navigator.navigate, with each subclass carrying the
 * arguments its screen needs. The objects stand for destinations that take no arguments. An
 * exhaustive when over this type must gain a branch for each new subclass.
 */
package com.dravalor.android.js.helpers

sealed class NavigationTarget {
    class VideoPlayer(
            val userId: String,
            val videoId: String,
            val type: String
    ): NavigationTarget()

    class MediaListPlayer(
            val listKey: String,
            val mediaId: String,
            val type: String
    ) : NavigationTarget()

    object MosaicView : NavigationTarget()

    class UserDetails(
            val id: String
    ) : NavigationTarget()

    /**
     * As a data class it compares equal by its fields, unlike the plain classes here, which
     * compare by identity.
     */
    data class VideoComments(
            val videoId: String,
            val videoName: String,
            val type: String,
            val layoutResourceId: Int? = null
    ) : NavigationTarget()

    data class SongsForHashtag(
        val hashtagName: String
    ) : NavigationTarget()

    /**
     * addModal is true unless the caller passes otherwise.
     */
    class ReportForm(
            val type: String,
            val id: String,
            val addModal: Boolean = true
    ) : NavigationTarget()

    class LocationProfiles(
            val name: String,
            val latitude: Double,
            val longitude: Double,
            val layoutResourceId: Int
    ) : NavigationTarget()

    class SongDetails(
            val songId: String,
            val type: String
    ) : NavigationTarget()

    class CrewDetails(
            val crewId: String
    ) : NavigationTarget()

    object UserProfile : NavigationTarget()

    object MediaPlayerRecorder : NavigationTarget()

    object EditProfile : NavigationTarget()

    /**
     * An omitted title falls back to a fixed default string, and the toolbar stays hidden unless
     * toolbarVisibility is true.
     */
    class BrowseLink(
            val link: String,
            val title: String = "Loudly",
            val toolbarVisibility: Boolean = false
    ) : NavigationTarget()

    class ChartList(
            val chartKey: String,
            val toolbarTitle: String,
            val showIndex: Boolean,
            val sharedElements: MutableList<String>
    ) : NavigationTarget()

    class UploadMediaFlow(
            val path: String,
            val mediaEntityType: String
    ) : NavigationTarget()

    class RecorderWithLinkedSong(
            val songId: String,
            val type: String
    ) : NavigationTarget()

    /**
     * isVideo has no default and follows the defaulted album, so a call that skips album must pass
     * isVideo by name.
     */
    class ShareMedia(
            val mediaId: String,
            val userName: String,
            val album: String? = null,
            val isVideo: Boolean
    ) : NavigationTarget()
}
