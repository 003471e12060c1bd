/*
 * Base of the welcome screens shown after creation. It inflates a shared layout, hands that layout
 * to initLayout, and wires photo picking to a profile image update. onCreate copies the session
 * into a fragment-scoped view model so it survives recreation, and updateProfileImage reads it
 * from there. Permission and activity results go to the image picker, which calls
 * updateProfileImage with the chosen file. On resume, the analytics component is attached to
 * parentContainer if it has no parent yet.
 */
package net.welvedor.loudly.ui.components.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.UpdateUserInfo

import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsComponent
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.loadImageCroppedCircle
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.uploads.helpers.uploadvideo.ImageFilePicker

/**
 * The screen shown once something has been created: subclasses fill its header, message, buttons
 * and images in [initLayout]. A photo picked here becomes the session user's profile image.
 */
abstract class WelcomeFragment : BaseFragment(), AnalyticsComponentAssociated {

    /**
     * Set before the fragment is shown; the view model keeps it from onCreate on.
     */
    var session: Session? = null

    /**
     * The container the screen's analytics component is tracked in.
     */
    var parentContainer: Container? = null

    /**
     * The view model is created with the default factory, so BaseViewModel needs its no-argument
     * constructor.
     */
    protected val baseViewModel by lazy { ViewModelProviders.of(this).get(BaseViewModel::class.java) }

    protected val imageFilePicker: ImageFilePicker by lazy {
        ImageFilePicker(this, ImageFilePicker.ImageType.Square, Pair(1f, 1f))
    }

    abstract fun initLayout(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null session leaves the view model's value alone, so after recreation the session kept
        // from before is still used.
        session?.let { baseViewModel.session = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welcome, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout(view)
    }

    override fun getDefaultAnalyticsComponentName() = "Welcome"

    override fun onResume() {
        // Linked before the appear event is tracked, so the screen counts within the given
        // container.
        analyticsComponent?.let { if (it.parent == null) parentContainer?.addChild(it) }
        super.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // super is not called, so every permission result goes only to the picker, whatever its
        // request code.
        imageFilePicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result also goes only to the picker, which passes the picked file's URI
        // to updateProfileImage.
        imageFilePicker.onActivityResult(requestCode, resultCode, data, this::updateProfileImage)
    }

    private fun updateProfileImage(file: Uri) {
        // Without a session nothing happens, not even the preview.
        val session = baseViewModel.session ?: return
        // The round preview is shown before the update is sent.
        context?.loadImageCroppedCircle(file, view?.findViewById<ImageView>(R.id.welcome_addPhoto))
        // The current user info is taken once and sent back with only the profile image replaced.
        // Missing text fields become empty strings, and the cover image and coordinate are sent as
        // null. On an error, the shown message offers to retry the whole update with the same
        // file. The subscription is disposed when the view is destroyed.
        session.user.onInfo
            .firstOrError()
            .flatMapCompletable { info ->
                session.update(
                    UpdateUserInfo(
                        artistName = info.artistName ?: "",
                        description = info.description ?: "",
                        name = info.name ?: "",
                        profileImage = file.path,
                        coverImage = null,
                        coordinate = null
                    )
                )
            }
            .withProgressDisplay(context)
            .subscribe({}, { error -> context?.showError(error) { updateProfileImage(file) } })
            .disposeOnDestroyView()
    }

    /**
     * Holds only the session, which therefore outlives view and fragment recreation for as long as
     * this view model lives.
     */
    class BaseViewModel : androidx.lifecycle.ViewModel() {
        var session: Session? = null
    }
}
