/*
 * Drives the song upload view model with next and back presses and reads whether continue is
 * disabled after each. JUnit gives each test a fresh view model, initialised for a web song
 * upload.
 */
package net.welvedor.loudly.uploads.ui.upload.viewmodel

import android.net.Uri
import io.reactivex.Observable
import net.welvedor.interactions.MediaEntityType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The song upload flow's steps: preview, details, genres, cover art; each step's continue waits for what it needs. */
@RunWith(RobolectricTestRunner::class)
class UploadMediaViewModelTest {

    private val viewModel = UploadMediaViewModel(UploadModel()).apply {
        init(MediaEntityType.WEB_UPLOAD_SONG, "/tmp/song.mp3", "song.mp3")
    }

    private fun disabled() = viewModel.isContinueButtonDisabled.value

    @Test
    fun detailsNeedTitleAndOwnership() {
        viewModel.onNextItemButtonPressed()
        assertEquals(true, disabled())
        viewModel.onCheckOwnershipChanges(Observable.just(true))
        // The main looper is idled so that anything the ownership observable queued on it has run
        // before the flag is read.
        ShadowLooper.idleMainLooper()
        assertEquals(false, disabled())
        // An empty title disables continue again, though ownership stays checked.
        viewModel.onTitleChanged("")
        assertEquals(true, disabled())
    }

    @Test
    fun genresAndArtworkStepsWaitForAChoice() {
        viewModel.onNextItemButtonPressed()
        // The second press moves on to the genres step, where nothing is chosen yet.
        viewModel.onNextItemButtonPressed()
        assertEquals(true, disabled())
        viewModel.enableContinueButton()
        viewModel.onNextItemButtonPressed()
        assertEquals(true, disabled())
        // Going back and forward again, now with a thumbnail set on the model, shows that the
        // cover path is what enables continue here.
        viewModel.onBackButtonPressed()
        viewModel.model.thumbnailPath = Uri.parse("file:///tmp/cover.jpg")
        viewModel.onNextItemButtonPressed()
        assertEquals(false, disabled())
    }
}
