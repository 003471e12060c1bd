/*
 * Produces a JPEG thumbnail for the view model's media: embedded art for web-uploaded songs and a
 * video frame otherwise. loadBitmap decodes and writes on a single background scheduler, then
 * passes the cached file's Uri to the caller on the main thread. imageFile is shared by
 * createThumbnail, the success callback and onDestroy.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import com.yalantis.ucrop.util.FileUtils
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import net.welvedor.interactions.MediaEntityType
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

class BitmapResolver @Inject constructor(
    private val viewModel: UploadMediaViewModel
){
    /**
     * Holds the load subscription so onDestroy can cancel it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by createTempFile before each write, and read by the success callback and onDestroy.
     */
    private var imageFile: File? = null

    fun loadBitmap(context: Context, onSuccess: (Uri) -> Unit) {
        // defer runs the retrieval only on subscription, so it happens on the background
        // scheduler. When no bitmap is found, the result is an empty Maybe, which completes
        // without calling onSuccess.
        val observable = Maybe.defer<Bitmap> {
            when (viewModel.model.type) {
                MediaEntityType.WEB_UPLOAD_SONG -> retrieveBitmapForSong(context)
                else -> retrieveBitmapForVideo(context)
            }?.toMaybe() ?: Maybe.empty<Bitmap>()
        }
        observable
            ?.map { createThumbnail(context, it) }
            ?.subscribeOn(Schedulers.single())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    onSuccess(Uri.fromFile(imageFile!!))
                }, {
                }
            )
            ?.addTo(disposables)
    }

    fun onDestroy() {
        // The file is kept when the model already points at it as its thumbnail.
        if (imageFile != null && Uri.fromFile(imageFile) != viewModel.model.thumbnailPath) {
            imageFile?.delete()
        }
        disposables.clear()
    }

    private fun retrieveBitmapForVideo(context: Context): Single<Bitmap>? {
        // The thumbnail helper needs a real filesystem path; a null path ends with no thumbnail.
        val videoPath = FileUtils.getPath(context, Uri.parse(viewModel.model.mediaPath))
        if (videoPath != null) {
            // full-screen thumbnail kind
            val bitmap = ThumbnailUtils.createVideoThumbnail(
                File(videoPath).absolutePath,
                2
            )
            if (bitmap != null) return Single.just(bitmap)
        }
        return null
    }

    private fun retrieveBitmapForSong(context: Context): Single<Bitmap>? {
        val retriever = MediaMetadataRetriever()
        // Reads embedded artwork from the song's tags; a song without artwork yields null.
        retriever.setDataSource(context, Uri.parse(viewModel.model.mediaPath))
        val byteArray = retriever.embeddedPicture
        if (byteArray != null) {
            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            if (bitmap != null) return Single.just(bitmap)
        }
        return null
    }

    private fun createThumbnail(context: Context, bitmap: Bitmap) {
        // The file is created before writing, so the success callback sees the file that was just
        // written.
        createTempFile(context)
        try {
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            val fos = FileOutputStream(imageFile!!)
            fos.write(bos.toByteArray())
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createTempFile(context: Context) {
        val timestamp = System.currentTimeMillis()
        val fileName = "${timestamp}_thumb"
        val extensionName = ".jpg"
        imageFile = File.createTempFile(fileName, extensionName, context.cacheDir)
    }
}
