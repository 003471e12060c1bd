/*
 * Wraps a CameraRecorder that draws into a GLSurfaceView, which it adds to a host ViewGroup. It
 * writes recordings and thumbnails into the app cache directory, through file references kept on
 * the view model. initGLView must run first, because it sets the root view, builds the recorder
 * and sets cacheDir. A facing change only flags a switch and schedules a release; the camera is
 * rebuilt when switchCameraIfNeeded is called. A recording runs captureVideo, then stopVideo, then
 * createThumbnail, which reads the finished video file.
 */
package net.welvedor.loudly.ui.components.recorder

import android.app.Activity
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.opengl.GLSurfaceView
import android.provider.MediaStore
import android.view.ViewGroup
import com.daasuu.camerarecorder.CameraRecordListener
import com.daasuu.camerarecorder.CameraRecorder
import com.daasuu.camerarecorder.CameraRecorderBuilder
import com.daasuu.camerarecorder.LensFacing
import com.daasuu.camerarecorder.egl.shaders.filterShaders.GlFilter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 *  This class is a wrapper of the Video recorder library
 *  @see CameraRecorder
 *  @see CameraRecorderBuilder
 */

class VideoRecorderWrapper(
    private val recorderListener: CameraRecordListener,
    private val activity: Activity,
    private val viewModel: RecorderViewModel
) {
    companion object {
        private const val VIDEO_EXTENSION = ".mp4"
        private const val IMAGE_EXTENSION = ".jpg"
    }

    /**
     * Set by initGLView. Creating a video or thumbnail file before that throws, because the
     * property is still uninitialized.
     */
    private lateinit var cacheDir: File

    private var shouldSwitchCamera = false

    /**
     * Assigning any value releases the previous recorder first, so replacing it never leaves the
     * old one running.
     */
    private var cameraRecorder: CameraRecorder? = null
        set(value) {
            field?.release()
            field = value
        }

    private var rootView: ViewGroup? = null
    private var glView: GLSurfaceView? = null

    /**
     * Assigning the current facing again does nothing. A different facing sets the switch flag and
     * posts release to the root view after 300 ms. Nothing is posted while no root view has been
     * set.
     */
    var lensFacing: LensFacing = LensFacing.FRONT
        private set(value) {
            if (field == value) return

            field = value
            shouldSwitchCamera = true

            rootView?.postDelayed({ release() }, 300)
        }

    fun initGLView(rootView: ViewGroup) {
        this.rootView = rootView

        buildCameraRecorder()
        cacheDir = activity.applicationContext.cacheDir
    }

    /**
     *  Releases allocated memory.
     */
    fun release() {
        // Does nothing until initGLView has supplied a root view. It pauses and stops before
        // detaching the surface so that rendering ends first.
        rootView?.let { view ->
            glView?.onPause()
            cameraRecorder?.stop()
            cameraRecorder?.release()
            cameraRecorder = null
            view.removeView(glView)
            glView = null
        }
    }

    fun setFilter(filter: GlFilter) {
        cameraRecorder?.setFilter(filter)
    }

    /**
     *  @param lensFacing The new camera facing to change
     */
    fun setCameraFacing(lensFacing: LensFacing) {
        this.lensFacing = lensFacing
    }

    fun toggleFacing() {
        lensFacing = if (lensFacing == LensFacing.FRONT) LensFacing.BACK else LensFacing.FRONT
    }

    /**
     * The name is "video_" plus the millisecond clock. createTempFile adds its own random part
     * before the extension, so two captures in the same millisecond still get distinct files. If
     * no recorder exists, the files are created but nothing records into them.
     */
    fun captureVideo() {
        val identifier = "video_" + System.currentTimeMillis()
        viewModel.videoFile = createVideoFile(identifier)
        viewModel.thumbnailFile = createThumbnailFile(identifier)
        cameraRecorder?.start(viewModel.videoFile?.path)
    }

    fun stopVideo() {
        cameraRecorder?.stop()
    }

    fun setVisibility(newVisibility: Int) {
        glView?.visibility = newVisibility
    }

    /**
     * The frame is compressed to JPEG at quality 100. If no thumbnail can be made from the video,
     * compress is skipped and an empty file is written.
     */
    fun createThumbnail() {
        val byteArrayOutputStream = ByteArrayOutputStream()
        ThumbnailUtils.createVideoThumbnail(
            viewModel.videoFile?.absolutePath,
            MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
        )?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val outputStream = FileOutputStream(viewModel.thumbnailFile)
        outputStream.write(byteArrayOutputStream.toByteArray())
        outputStream.flush()
        outputStream.close()
    }

    /**
     * Builds a new surface and recorder with the current lensFacing, then clears the flag so later
     * calls do nothing until the facing changes again.
     */
    fun switchCameraIfNeeded() {
        if (shouldSwitchCamera) {
            buildCameraRecorder()
            shouldSwitchCamera = false
        }
    }

    /**
     * Releasing first removes the old surface and recorder, so the root view never holds two GL
     * views. The new view is attached before the builder receives it.
     */
    private fun buildCameraRecorder() {
        release()

        glView = GLSurfaceView(activity.applicationContext)
        rootView?.addView(glView)

        cameraRecorder = CameraRecorderBuilder(activity, glView)
            .cameraRecordListener(recorderListener)
            .lensFacing(lensFacing)
            .build()
    }

    private fun createVideoFile(fileName: String) = File.createTempFile(fileName, VIDEO_EXTENSION, cacheDir)

    /**
     * The thumbnail shares the video's identifier, with a "_thumb" suffix and a .jpg extension.
     */
    private fun createThumbnailFile(fileName: String) =
        File.createTempFile("${fileName}_thumb", IMAGE_EXTENSION, cacheDir)
}
