/*
 * Shows the crew image step and hands the picked image to the step's delegate. invoke stores a
 * view-model constructor, which the property delegate uses to build the per-fragment ViewModel.
 * Tapping the hexagon image hides the keyboard and opens the picker. Picker results arrive through
 * onActivityResult and go to updateUI, which saves the Uri and enables the next button. Tapping
 * that button calls source.next with the Uri. onStart re-applies the saved state, so an image
 * picked before the view was rebuilt is shown again. showCrewCreationFragment presents the whole
 * crew flow modally.
 */
package net.welvedor.loudly.ui.components.crewCreation.model

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.textfield.TextInputLayout
import com.dravalor.android.js.extensions.hideKeyboardFrom
import com.dravalor.android.js.navigation.modalPresenter

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.account_creation.ProfileCreationFragment
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.components.crewCreation.CrewCreationContainerFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.loadImage
import net.welvedor.loudly.ui.helpers.HexagonImageView
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment
import net.welvedor.loudly.uploads.helpers.uploadvideo.ImageFilePicker

/**
 *Fragment for showing to the users on image selection screen model.
 */
class ImageProfileCreationFragment : ProfileCreationFragment() {

    /**
     * Filled by invoke; viewModel below is built from it by the property delegate.
     */
    private val viewModelFactory = LambdaFactory<ViewModel>()
    private val viewModel: ViewModel by ViewModelPropertyDelegate(viewModelFactory,
        ViewModel::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base profile view model wraps the same item as this fragment's ViewModel, so both
        // refer to one step definition.
        this.initProfileViewModel {ProfileCreationFragment.BaseViewModel(viewModel.item)}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A white border marks the empty placeholder; adjustUIForRetrievedImage switches it to
        // transparent once an image is shown.
        requireView().findViewById<HexagonImageView>(R.id.profileCreation_image).setBorderColour(R.color.js_white)
        requireView().findViewById<HexagonImageView>(R.id.profileCreation_image).setOnClickListener {
            val context = this.context
            if (context != null) {
                context.hideKeyboardFrom(it)
            } //Close keyboard if needed.
            imageFilePicker.showImageSelectionDialog()
        }
    }

    /**
     * Module that opens dialog and handles image selected from gallery or captured using camera.
     */
    private val imageFilePicker: ImageFilePicker by lazy {
        // Built on first use, which is a tap or a forwarded result, so it is created only after
        // the fragment exists.
        ImageFilePicker(this, ImageFilePicker.ImageType.CrewImage, Pair(6f, 4f))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the displayed image and the button state always match the
        // ViewModel.
        restoreSavedState()
    }

    private fun restoreSavedState() {
        this.view?.apply {
            // Without a stored image the next button stays disabled, so the step cannot advance
            // without a picture.
            if (viewModel.userProfileImage != null) {
                adjustUIForRetrievedImage(this)
            }
            else {
                val button = this.findViewById<Button>(R.id.accountCreation_nextButton)
                button?.apply {
                    this.isEnabled = false
                }
            }
        }
    }

    /**
     * Swaps the text field for the image layout. A ViewStub can be inflated only once, so this
     * must run once per view.
     */
    override fun adjustUI(view: View) {
        view.findViewById<TextInputLayout>(R.id.accountCreation_inputLayout).visibility = View.GONE
        view.findViewById<ViewStub>(R.id.accountCreation_midPlaceholder).layoutResource = R.layout.profile_creation_image
        view.findViewById<ViewStub>(R.id.accountCreation_midPlaceholder).inflate()

        //Attach the next button below the image header
        this.adjustScreenConstraints(view)
    }

    private fun adjustScreenConstraints(view: View) {
        // Clones the root's current constraints and changes only the next button's top anchor
        // before writing them back.
        val set = ConstraintSet()
        set.clone(view.findViewById<ConstraintLayout>(R.id.accountCreation_root))
        set.connect(R.id.accountCreation_nextButton, ConstraintSet.TOP, R.id.profileCreation_imageHeader, ConstraintSet.BOTTOM)
        set.applyTo(view.findViewById<ConstraintLayout>(R.id.accountCreation_root))
    }
    //Pass result to the @imageFilePicker, so he can read it and handle.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the request code and grant results are passed on; the permissions array is dropped.
        imageFilePicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker calls updateUI with the image Uri once it has a result.
        imageFilePicker.onActivityResult(requestCode, resultCode, data, this::updateUI)
    }

    private fun updateUI(file: Uri) {
        // Kept in the ViewModel so it survives view recreation and restoreSavedState can show it
        // again.
        viewModel.userProfileImage = file
        this.view?.apply {
            adjustUIForRetrievedImage(this)
        }
    }

    private fun adjustUIForRetrievedImage(view: View) {
        view.context?.let { it.loadImage(viewModel.userProfileImage, view.findViewById(R.id.profileCreation_image)) }
        view.findViewById<Button>(R.id.accountCreation_nextButton)?.apply {
            this.isEnabled = true
        }
        view.findViewById<Button>(R.id.accountCreation_nextButton)?.setOnClickListener {
            // source is nullable; with no delegate the tap does nothing.
            viewModel.item.source?.next(ItemType.IMAGE, imageUri = viewModel.userProfileImage)
        }
        view.findViewById<HexagonImageView>(R.id.profileCreation_image).setBorderColour(R.color.transparent)
    }

    class ViewModel(val item : ProfileCreationItem) : androidx.lifecycle.ViewModel() {
        /**
         * Stays null until an image is picked, which keeps the next button disabled on restore.
         */
        var userProfileImage : Uri? = null
        var input : String = ""
    }

    companion object {
        /**
         * Allows call syntax such as ImageProfileCreationFragment { ... }; the lambda is stored
         * rather than run here.
         */
        operator fun invoke(makeViewModel: () -> ViewModel): ImageProfileCreationFragment {
            val fragment = ImageProfileCreationFragment()
            fragment.viewModelFactory.makeViewModel = makeViewModel
            return fragment
        }
    }
}

fun BaseFragment.showCrewCreationFragment() {
    // Returns silently when no modal presenter is available.
    val parent = modalPresenter ?: return
    val nav = StackNavigatorFragment()
    nav.rootFragment = CrewCreationContainerFragment()
    // Hides the toolbar and shows the crew container as the root of a new stack navigator.
    nav.isToolbarVisible = false
    parent.showModal(nav)
}
