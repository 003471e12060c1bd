/*
 * Ties each kind of list cell to three things: a fixed integer view-type code, a layout resource
 * and the view-holder class that wraps that layout. getViewType turns a cell kind into its code,
 * and fromViewType turns a code back into the same kind, so the two tables must stay mirror
 * images. makeViewHolder inflates the kind's layout into the given parent and wraps it in the
 * matching holder. The class keeps no state beyond each object's layout id, so the same object can
 * be used from any list.
 */
package net.welvedor.loudly.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.welvedor.loudly.R
import net.welvedor.loudly.tv.ui.video_list.LoudlyTvStreamContainer
import net.welvedor.loudly.ui.components.crew.CrewCell
import net.welvedor.loudly.ui.components.crew.CrewMemberCell
import net.welvedor.loudly.ui.components.crew.CrewMembersHolder
import net.welvedor.loudly.ui.components.crew.CrewReleaseContainer
import net.welvedor.loudly.ui.components.crew.InvitableUserCell
import net.welvedor.loudly.ui.components.crew.OpenInviteCell
import net.welvedor.loudly.ui.components.crew.SquareSongCell
import net.welvedor.loudly.ui.components.crew_message.CrewMessageCell
import net.welvedor.loudly.ui.components.crew_message.CrewMessageHolder
import net.welvedor.loudly.ui.components.discover.SongPlayCountCell
import net.welvedor.loudly.ui.components.entity.EntitySummaryView
import net.welvedor.loudly.ui.components.hashtag.HashtagCell
import net.welvedor.loudly.ui.components.loading.HorizontalLoadingIndicatorCell
import net.welvedor.loudly.ui.components.loading.LoadingIndicatorCell
import net.welvedor.loudly.ui.components.song.CommentCell
import net.welvedor.loudly.ui.components.song.GreyHeaderCell
import net.welvedor.loudly.ui.components.song.MoreButtonCell
import net.welvedor.loudly.ui.components.song.SelectTrackCell
import net.welvedor.loudly.ui.components.song.SelectTrackHeader
import net.welvedor.loudly.ui.components.song.SongCell
import net.welvedor.loudly.ui.components.song.SongChartItemCell
import net.welvedor.loudly.ui.components.song.SongChartTimeSpanCell
import net.welvedor.loudly.ui.components.song.SongLinkCell
import net.welvedor.loudly.ui.components.stream.EmptyStateCell
import net.welvedor.loudly.ui.components.user.BlockedUserCell
import net.welvedor.loudly.ui.components.user.UserCell
import net.welvedor.loudly.ui.components.video.VideoCell
import net.welvedor.loudly.ui.helpers.BaseViewHolder
import net.welvedor.loudly.uploads.ui.following.FollowingVideosContainer
import net.welvedor.loudly.uploads.ui.mytv.MyTvContainer

/**
 * Each subclass is a singleton object, so comparing kinds by identity in the when branches is
 * enough. resourceId is the only per-kind data and is read only by makeView.
 */
sealed class RecyclerViewCellType(private val resourceId: Int) {
    /**
     * The when is an expression over a sealed class, so it must cover every object; adding an
     * object without a code here fails to compile. Codes must stay unique, or fromViewType cannot
     * map them back to one kind.
     */
    fun getViewType(): Int = when (this) {
        LOADING_INDICATOR_CELL -> 0
        EMPTY_LOADING_INDICATOR_CELL -> 1
        SONG_CELL -> 2
        USER_CELL -> 3
        HASHTAG_CELL -> 4
        COMMENT_CELL -> 5
        SONG_PLAYCOUNT_CELL -> 6
        BLOCKED_USER_CELL -> 7
        LINK_SONG_CELL -> 8
        OPEN_INVITE_CELL -> 9
        INVITABLE_USER_CELL -> 10
        SONG_SMALL_CELL -> 11
        SONG_CHART_TIMESPAN_CELL -> 12
        MORE_BUTTON_CELL -> 13
        ENTITY_SUMMARY_VIEW -> 14
        EMPTY_STATE_CELL -> 15
        CREW_CELL -> 16
        GREY_HEADER_CELL -> 17
        FOLLOWING_VIDEOS_CONTAINER -> 18
        // Code 19 is unused and fromViewType has no branch for it, so the codes run 0 to 18 and 20
        // to 32, giving 32 kinds in all.
        CREW_MEMBER_CELL -> 20
        CREW_MEMBERS_HOLDER -> 21
        HORIZONTAL_LOADING_INDICATOR_CELL -> 22
        SONG_SQUARE_CELL -> 23
        CREW_RELEASE_CONTAINER -> 24
        EMPTY_CELL -> 25
        SELECT_TRACK_CELL -> 26
        SELECT_TRACK_HEADER -> 27
        CREW_MESSAGE -> 28
        CREW_MESSAGE_HOLDER -> 29
        VIDEO_CELL -> 30
        TV_VIDEO_CONTAINER -> 31
        MY_TV_CONTAINER -> 32
    }

    /**
     * Picks the holder class for this kind and hands it a freshly inflated view. Like getViewType,
     * this when must name every object, so a new kind needs a holder branch before the code
     * compiles.
     */
    fun makeViewHolder(root: ViewGroup): RecyclerView.ViewHolder = when (this) {
        LOADING_INDICATOR_CELL -> LoadingIndicatorCell(makeView(root))
        // Both loading kinds share the LoadingIndicatorCell holder but inflate different layouts,
        // so they differ only in what is drawn.
        EMPTY_LOADING_INDICATOR_CELL -> LoadingIndicatorCell(makeView(root))
        SONG_CELL -> SongCell(makeView(root))
        USER_CELL -> UserCell(makeView(root))
        HASHTAG_CELL -> HashtagCell(makeView(root))
        COMMENT_CELL -> CommentCell(makeView(root))
        SONG_PLAYCOUNT_CELL -> SongPlayCountCell(makeView(root))
        BLOCKED_USER_CELL -> BlockedUserCell(makeView(root))
        LINK_SONG_CELL -> SongLinkCell(makeView(root))
        OPEN_INVITE_CELL -> OpenInviteCell(makeView(root))
        INVITABLE_USER_CELL -> InvitableUserCell(makeView(root))
        // SONG_SMALL_CELL is wrapped by SongChartItemCell and uses the listitem_song_chart layout.
        SONG_SMALL_CELL -> SongChartItemCell(makeView(root))
        SONG_CHART_TIMESPAN_CELL -> SongChartTimeSpanCell(makeView(root))
        MORE_BUTTON_CELL -> MoreButtonCell(makeView(root))
        ENTITY_SUMMARY_VIEW -> EntitySummaryView(makeView(root))
        EMPTY_STATE_CELL -> EmptyStateCell(makeView(root))
        // EMPTY_CELL has no dedicated holder class; it wraps the empty_layout view in the base
        // holder.
        EMPTY_CELL -> BaseViewHolder(makeView(root))
        CREW_CELL -> CrewCell(makeView(root))
        GREY_HEADER_CELL -> GreyHeaderCell(makeView(root))
        FOLLOWING_VIDEOS_CONTAINER -> FollowingVideosContainer(makeView(root))
        CREW_MEMBER_CELL -> CrewMemberCell(makeView(root))
        CREW_MEMBERS_HOLDER -> CrewMembersHolder(makeView(root))
        HORIZONTAL_LOADING_INDICATOR_CELL -> HorizontalLoadingIndicatorCell(makeView(root))
        SONG_SQUARE_CELL -> SquareSongCell(makeView(root))
        CREW_RELEASE_CONTAINER -> CrewReleaseContainer(makeView(root))
        SELECT_TRACK_CELL -> SelectTrackCell(makeView(root))
        SELECT_TRACK_HEADER -> SelectTrackHeader(makeView(root))
        CREW_MESSAGE -> CrewMessageCell(makeView(root))
        CREW_MESSAGE_HOLDER -> CrewMessageHolder(makeView(root))
        VIDEO_CELL -> VideoCell(makeView(root))
        TV_VIDEO_CONTAINER -> LoudlyTvStreamContainer(makeView(root))
        MY_TV_CONTAINER -> MyTvContainer(makeView(root))
    }

    /**
     * Passes root as the parent so the layout's own layout parameters are resolved against it, but
     * attachToRoot is false because RecyclerView attaches holder views itself. Attaching here
     * would add the view twice.
     */
    private fun makeView(root: ViewGroup): View = LayoutInflater.from(root.context).inflate(resourceId, root, false)

    object LOADING_INDICATOR_CELL : RecyclerViewCellType(R.layout.listitem_loading_indicator)
    object HORIZONTAL_LOADING_INDICATOR_CELL : RecyclerViewCellType(R.layout.listitem_horizontal_loading_indicator)
    object EMPTY_LOADING_INDICATOR_CELL : RecyclerViewCellType(R.layout.listitem_empty_loading_indicator)
    object SONG_CELL : RecyclerViewCellType(R.layout.listitem_song)
    object LINK_SONG_CELL : RecyclerViewCellType(R.layout.listitem_link_song)
    object USER_CELL : RecyclerViewCellType(R.layout.listitem_user)
    object BLOCKED_USER_CELL : RecyclerViewCellType(R.layout.listitem_blocked_user)
    object HASHTAG_CELL: RecyclerViewCellType(R.layout.listitem_hashtag)
    object COMMENT_CELL: RecyclerViewCellType(R.layout.listitem_comment)
    object SONG_PLAYCOUNT_CELL: RecyclerViewCellType(R.layout.listitem_song_playcount)
    object OPEN_INVITE_CELL: RecyclerViewCellType(R.layout.listitem_open_invite)
    /**
     * Shares listitem_user with USER_CELL but is wrapped by InvitableUserCell, so one layout backs
     * two holder types.
     */
    object INVITABLE_USER_CELL: RecyclerViewCellType(R.layout.listitem_user)
    object SONG_SMALL_CELL: RecyclerViewCellType(R.layout.listitem_song_chart)
    object SONG_CHART_TIMESPAN_CELL: RecyclerViewCellType(R.layout.song_chart_cell)
    object MORE_BUTTON_CELL: RecyclerViewCellType(R.layout.listitem_more_button)
    object ENTITY_SUMMARY_VIEW: RecyclerViewCellType(R.layout.fragment_user_summary)
    object EMPTY_STATE_CELL: RecyclerViewCellType(R.layout.tap_to_refresh_empty_state)
    object EMPTY_CELL : RecyclerViewCellType(R.layout.empty_layout)
    object CREW_CELL : RecyclerViewCellType(R.layout.listitem_crew)
    object GREY_HEADER_CELL : RecyclerViewCellType(R.layout.listitem_grey_header_cell)
    object FOLLOWING_VIDEOS_CONTAINER : RecyclerViewCellType(R.layout.following_videos_stream_item)
    object CREW_MEMBER_CELL : RecyclerViewCellType(R.layout.crew_member_cell)
    object CREW_MEMBERS_HOLDER : RecyclerViewCellType(R.layout.crew_members_stream_view)
    object SONG_SQUARE_CELL : RecyclerViewCellType(R.layout.listitem_song_square)
    /**
     * CREW_RELEASE_CONTAINER and CREW_MESSAGE_HOLDER both inflate base_stream_view_holder. They
     * still get separate codes and separate holder classes.
     */
    object CREW_RELEASE_CONTAINER : RecyclerViewCellType(R.layout.base_stream_view_holder)
    object SELECT_TRACK_CELL : RecyclerViewCellType(R.layout.select_track_cell)
    object SELECT_TRACK_HEADER : RecyclerViewCellType(R.layout.select_track_top_layout)
    object CREW_MESSAGE : RecyclerViewCellType(R.layout.listitem_crew_message)
    object CREW_MESSAGE_HOLDER : RecyclerViewCellType(R.layout.base_stream_view_holder)
    object VIDEO_CELL : RecyclerViewCellType(R.layout.listitem_video_cell)
    object TV_VIDEO_CONTAINER : RecyclerViewCellType(R.layout.loudly_tv_stream_view_item)
    object MY_TV_CONTAINER: RecyclerViewCellType(R.layout.my_tv_summary_stream_item)

    companion object {
        // Reverse of getViewType. For example, getViewType on CREW_CELL gives 16, and
        // fromViewType(16) gives back CREW_CELL. The compiler does not check this when against the
        // objects, so a kind left out here quietly maps to null. The return type is nullable: any
        // code outside the table, such as 19, 33 or a negative number, gives null instead of
        // throwing, so callers must handle a missing kind.
        fun fromViewType(value: Int) = when (value) {
            0 -> LOADING_INDICATOR_CELL
            1 -> EMPTY_LOADING_INDICATOR_CELL
            2 -> SONG_CELL
            3 -> USER_CELL
            4 -> HASHTAG_CELL
            5 -> COMMENT_CELL
            6 -> SONG_PLAYCOUNT_CELL
            7 -> BLOCKED_USER_CELL
            8 -> LINK_SONG_CELL
            9 -> OPEN_INVITE_CELL
            10 -> INVITABLE_USER_CELL
            11 -> SONG_SMALL_CELL
            12 -> SONG_CHART_TIMESPAN_CELL
            13 -> MORE_BUTTON_CELL
            14 -> ENTITY_SUMMARY_VIEW
            15 -> EMPTY_STATE_CELL
            16 -> CREW_CELL
            17 -> GREY_HEADER_CELL
            18 -> FOLLOWING_VIDEOS_CONTAINER
            // The jump from 18 to 20 matches the gap in getViewType. A code of 19 falls through to
            // the else branch.
            20 -> CREW_MEMBER_CELL
            21 -> CREW_MEMBERS_HOLDER
            22 -> HORIZONTAL_LOADING_INDICATOR_CELL
            23 -> SONG_SQUARE_CELL
            24 -> CREW_RELEASE_CONTAINER
            25 -> EMPTY_CELL
            26 -> SELECT_TRACK_CELL
            27 -> SELECT_TRACK_HEADER
            28 -> CREW_MESSAGE
            29 -> CREW_MESSAGE_HOLDER
            30 -> VIDEO_CELL
            31 -> TV_VIDEO_CONTAINER
            // 32 is the highest code in use, so a new kind would take the next free code and need
            // matching branches in getViewType, makeViewHolder and here.
            32 -> MY_TV_CONTAINER
            else -> null
        }
    }
}
