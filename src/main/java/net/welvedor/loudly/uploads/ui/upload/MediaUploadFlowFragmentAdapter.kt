/*
 * Maps each position of an ordered list of upload flow items to a pager page, building that page's
 * fragment on demand, with the page count equal to the list size. Video and song steps of the same
 * kind share one details fragment and one thumbnail fragment, and only the strings read from the
 * context differ. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 * The state pager adapter may destroy off-screen pages and rebuild them later through getItem.
 */
package net.welvedor.loudly.uploads.ui.upload

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.upload.song.UploadSongPreviewFragment
import net.welvedor.loudly.uploads.ui.upload.song.genreselection.UploadGenreSelectionFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaDetailsFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadMediaThumbnailFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoPreviewFragment
import net.welvedor.loudly.uploads.ui.upload.video.UploadVideoTypeFragment

class MediaUploadFlowFragmentAdapter(
    private val itemUploads: List<MediaUploadFlowItem>,
    private val context: Context,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = createFragmentForPosition(position)

    private fun createFragmentForPosition(position: Int): Fragment {
        // Object items are matched by equality and data-carrying items with "is". An index outside
        // the list throws. Any item type not listed here, such as another MediaUploadFlowItem
        // implementation, falls to else and gets the video type screen.
        return when (val itemUpload = itemUploads[position]) {
            is VideoUploadFlowItem.VideoPreview -> UploadVideoPreviewFragment.newInstance(itemUpload.filePath)
            VideoUploadFlowItem.Details -> UploadMediaDetailsFragment.newInstance(context.getString(R.string.video_title), context.getString(R.string.video_description))
            is SongUploadFlowItem.Preview -> UploadSongPreviewFragment()
            VideoUploadFlowItem.Type -> UploadVideoTypeFragment()
            is VideoUploadFlowItem.Thumbnail -> createMediaThumbnailScreen(R.string.upload_video, R.string.thumbnail)
            SongUploadFlowItem.GenreSelection -> UploadGenreSelectionFragment()
            is SongUploadFlowItem.Thumbnail -> createMediaThumbnailScreen(R.string.upload_track, R.string.cover_art)
            SongUploadFlowItem.Details -> createMediaDetailsFragment(R.string.track_title, R.string.track_description)
            else -> UploadVideoTypeFragment()
        }
    }

    private fun createMediaDetailsFragment(titleResource: Int, descriptionResource: Int) = UploadMediaDetailsFragment.newInstance(
        context.getString(titleResource),
        context.getString(descriptionResource))

    /**
     * The continue-button text comes first and the header second. Video passes upload_video as the
     * button and thumbnail as the header, and song passes upload_track and cover_art.
     */
    private fun createMediaThumbnailScreen(@StringRes continueButtonTextResource: Int, @StringRes headerTextResource: Int) = UploadMediaThumbnailFragment.newInstance(
        context.getString(continueButtonTextResource),
        context.getString(headerTextResource))

    override fun getCount() = itemUploads.size
}
