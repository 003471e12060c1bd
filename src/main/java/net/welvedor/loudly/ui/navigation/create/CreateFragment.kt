/*
 * Shows the create modal, with choices to record a video, open MMJ, upload a track or close. The
 * record, MMJ and upload choices first get an interaction from CreateTrackingFactory, then hand
 * off to RecorderNavigator, openMMJWithTracking or UploadFilePickerHandler. Once the view exists,
 * the open animation plays and the listeners are bound. The close and record paths run the close
 * animation before the modal is dismissed. Permission and activity results go to the same
 * handlers, so the recorder can still open after the user returns from a permission prompt or the
 * app-details screen.
 */
package net.welvedor.loudly.ui.navigation.create

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.dravalor.android.js.helpers.Navigator
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.navigation.modalPresenter
import com.dravalor.android.js.utility.asOptional
import javax.inject.Inject
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.components.Container
import net.welvedor.loudly.analyticstracking.ui.AnalyticsComponentAssociated
import net.welvedor.loudly.analyticstracking.ui.analyticsEnsureParentTracking
import net.welvedor.loudly.analyticstracking.ui.analyticsFindFirstContainer
import net.welvedor.loudly.analyticstracking.ui.analytics
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.ui.components.recorder.RecorderFragment
import net.welvedor.loudly.ui.extensions.MMJOpeningSource
import net.welvedor.loudly.ui.extensions.REQUEST_APP_DETAILS
import net.welvedor.loudly.ui.extensions.openMMJWithTracking
import net.welvedor.loudly.ui.helpers.CreateFragmentAnimator
import net.welvedor.loudly.ui.helpers.SecondaryButton
import net.welvedor.loudly.ui.navigation.RecorderNavigator
import net.welvedor.loudly.ui.navigation.base.NavigationFragment
import net.welvedor.loudly.uploads.helpers.uploadvideo.UploadFilePickerHandler

class CreateFragment : NavigationFragment(), StackNavigationItemProvider, AnalyticsComponentAssociated, Injectable {

    companion object {
        fun newInstance(): CreateFragment = CreateFragment()
    }

    /**
     * Assigned in initAnimator from onViewCreated, so any path that uses it before a view exists
     * would throw.
     */
    private lateinit var animator: CreateFragmentAnimator
    @Inject lateinit var navigator: Navigator

    private val stackNavigationItem = StackNavigationItem()

    override fun getStackNavigationItem() = stackNavigationItem

    override fun getDefaultAnalyticsComponentName() = "Select"

    /**
     * These four are built on first use rather than at construction, so the container and
     * analytics found by analyticsFindFirstContainer are resolved when the first click happens.
     */
    private val recorderNavigator by lazy { RecorderNavigator(this) }
    private val analyticsDefaultParent by lazy { Container("Create") }
    /**
     * Being lazy, this reads the injected navigator only when first used, after injection, and not
     * while the fragment is being constructed.
     */
    private val uploadFileHandler by lazy { UploadFilePickerHandler(this, navigator = navigator) }
    private val createTrackingFactory by lazy {
        CreateTrackingFactory(analyticsFindFirstContainer(), analytics)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAnimator(view)
        addOnClickListeners(view)
    }

    private fun initAnimator(view: View) {
        animator = CreateFragmentAnimator(view)
        animator.animateOpenFragment()
    }

    private fun addOnClickListeners(view: View) {
        val pressListener = View.OnClickListener { onOpenRecorderClick() }

        // A missing view here is skipped because of the nullable lookup. The close and upload
        // lookups below are not null-checked and would throw if their views were absent from the
        // layout.
        view.findViewById<Button?>(R.id.create_openRecorder)?.setOnClickListener(pressListener)

        view.findViewById<SecondaryButton?>(R.id.create_openMMJ)?.setOnClickListener {
            // This dismisses at once, without the close animation used by the close button.
            modalPresenter?.dismissModalFragment()
            openMMJWithTracking(
                    MMJOpeningSource.Create,
                    createTrackingFactory.provideInteraction(CreateTrackingFactory.CreateInteractionType.CreateTrack)
            )
        }

        view.findViewById<ImageButton>(R.id.create_close).setOnClickListener {
            animator.animateCloseFragment {
                modalPresenter?.dismissModalFragment()
            }
        }

        view.findViewById<Button>(R.id.create_uploadTrack).setOnClickListener { onUploadTrackClick() }

    }

    override fun onResume() {
        analytics?.apply {
            analyticsEnsureParentTracking(this, analyticsDefaultParent)
        }
        // Pushes a hidden-toolbar state to the navigation item on every resume.
        stackNavigationItem.toolbarVisibility.onNext(false.asOptional())
        super.onResume()
    }

    /**
     * Returning true consumes the back press. The modal is dismissed without the close animation.
     */
    override fun onDidHandleBackButtonPressed(): Boolean {
        modalPresenter?.dismissModalFragment()
        return true
    }

    /**
     * Every result is forwarded to both handlers. Only the recorder handler gets a callback, which
     * closes this screen and opens the recorder.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        uploadFileHandler.onRequestPermissionsResult(requestCode, grantResults)
        recorderNavigator.onRequestPermissionsResult(requestCode, grantResults) { dismissFragmentAndShowRecorder() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Coming back from the app-details screen triggers another recorder check. All other
        // request codes belong to the upload picker.
        when(requestCode) {
            REQUEST_APP_DETAILS -> {
                recorderNavigator.showRecorderIfPossible {
                    dismissFragmentAndShowRecorder()
                }
            }

            else -> uploadFileHandler.onActivityResultCallback(requestCode, resultCode, data)
        }
    }

    private fun onOpenRecorderClick() {
        createTrackingFactory.trackEvent(CreateTrackingFactory.CreateInteractionType.CreateVideo)
        recorderNavigator.showRecorderIfPossible { dismissFragmentAndShowRecorder() }
    }

    /**
     * The dismiss and the recorder launch wait until the close animation has finished, and the
     * recorder is shown with this fragment as its parent.
     */
    private fun dismissFragmentAndShowRecorder() {
        animator.animateCloseFragment {
            modalPresenter?.dismissModalFragment()
            RecorderFragment.show(parent = this@CreateFragment)
        }
    }

    private fun onUploadTrackClick() {
        createTrackingFactory.trackEvent(CreateTrackingFactory.CreateInteractionType.UploadTrack)
        uploadFileHandler.onSongUploadClick()
    }

}
