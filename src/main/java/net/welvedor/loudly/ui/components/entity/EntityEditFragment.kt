/*
 * Runs the screen for editing a profile. It inflates the edit layout, wires its fields to handlers
 * and keeps each edit in EntityEditViewModel. Changing the image goes through these steps: pick a
 * source, check permissions, start a gallery or camera intent, crop the result with UCrop in
 * onActivityResult, then show and store the cropped image. The location is found through
 * LocationManager or a search fragment, and the result comes back through displayLocation or
 * locationPicked. The view model's currentSourceSelection, photoUri and tempFileUri carry state
 * between these asynchronous callbacks, so they are set before each intent or permission request
 * starts.
 */
package net.welvedor.loudly.ui.components.entity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.extensions.disableEditing
import com.dravalor.android.js.extensions.statusBarHeight
import com.dravalor.android.js.mucoclient.models.Coordinate
import com.dravalor.android.js.mucoclient.models.Location
import com.yalantis.ucrop.UCrop

import java.lang.ref.WeakReference

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.account_creation.FindLocationFragment
import net.welvedor.loudly.ui.components.account_creation.LocationManager
import net.welvedor.loudly.ui.components.account_creation.showFindMyLocationFragment
import net.welvedor.loudly.ui.components.user.UserBioEditFragment
import net.welvedor.loudly.ui.extensions.alert
import net.welvedor.loudly.ui.extensions.askForPermissions
import net.welvedor.loudly.ui.extensions.createDialog
import net.welvedor.loudly.ui.extensions.displayPermissionNotGrantedToast
import net.welvedor.loudly.ui.extensions.hasMissingPermissions
import net.welvedor.loudly.ui.extensions.loadImage
import net.welvedor.loudly.ui.extensions.loadImageWithPlaceholder
import net.welvedor.loudly.ui.extensions.Permissions
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper
import net.welvedor.loudly.ui.helpers.lifecycle.LifecycleForwarder
import net.welvedor.loudly.ui.navigation.getStackNavigator

/**
 * Implements three delegate interfaces so that the pushed bio editor, the location search fragment
 * and LocationManager can call back into this fragment.
 */
open class EntityEditFragment : BaseFragment(), UserBioEditFragment.Delegate, FindLocationFragment.Delegate, LocationManager.Delegate {
    /**
     * Request code for the storage and camera permission request. onRequestPermissionsResult tells
     * it apart from locationManager.locationPermissionCode, so the two values must differ.
     */
    private val permissionCode = 1997

    /**
     * Set by LocationManager through updateOnLocationPermission and run only when the first
     * location grant result is granted. While it is null, a grant does nothing.
     */
    private var onLocationPermissionHandled: (() -> Unit)? = null

    /**
     * Created on first access. The sink is given only a weak reference, so the view model does not
     * hold the fragment strongly.
     */
    protected val viewModel: EntityEditViewModel by lazy {
        ViewModelProviders.of(this).get(EntityEditViewModel::class.java).apply {
            sink = WeakReference(this@EntityEditFragment)
        }
    }

    /**
     * Created on first use. Because onDestroy touches it, it is built there even if no location
     * action ever ran.
     */
    private val locationManager by lazy { LocationManager(this, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container, and listeners are wired
        // before it is returned.
        return inflater.inflate(R.layout.fragment_user_edit, container, false)?.also {
            initLayout(it)
        }
    }

    private fun initLayout(view: View) {
        // The location field cannot be typed into. Its text changes only through setLocationName
        // or updateUI, and tapping it opens the location search instead.
        view.findViewById<TextInputEditText>(R.id.userEdit_locationName).disableEditing()
        // Top padding equals the status bar height, so the toolbar content sits below the status
        // bar.
        view.findViewById<Toolbar>(R.id.userEdit_toolbar).setPadding(0, view.context.statusBarHeight(), 0,0)
        view.findViewById<TextInputEditText>(R.id.userEdit_userBio).setOnClickListener {
            openUserBioEditFragment()
        }
        // Each change passes through adjustUserInput. The text set there fires this listener
        // again, but because it now starts with "@" nothing more happens.
        view.findViewById<TextInputEditText>(R.id.userEdit_userName).afterTextChanged {
            adjustUserInput(it)
        }
        view.findViewById<ConstraintLayout>(R.id.userEdit_changeBackDropLayout).setOnClickListener {
            // The dialog callback passes the chosen source as an int, which selects the
            // permissions and the intent.
            ImageSelectionHelper.displayImageSourceSelectionDialog(context) {
                askForExternalStoragePermissionIfNeeded(it)
            }
        }
        view.findViewById<ConstraintLayout>(R.id.userEdit_locationSection).visibility = View.VISIBLE
        view.findViewById<TextInputEditText>(R.id.userEdit_locationName).setOnClickListener {
            // Passes the current city, or an empty string when none is known.
            showFindMyLocationFragment(this, viewModel.currentCity ?: "")
        }
        view.findViewById<ConstraintLayout>(R.id.userEdit_findLocation).setOnClickListener {
            findYourLocationClickHandler()
        }
    }

    private fun findYourLocationClickHandler() {
        // The GPS flag and a fallback that opens the search fragment are handed to
        // LocationManager, which decides when the fallback runs.
        locationManager.tryFindUserLocation(viewModel.gpsNotEnabled) {
            showFindMyLocationFragment(this, viewModel.currentCity ?: "")
        }
    }

    /**
     * A later call replaces the stored action, so only the latest one runs after a grant.
     */
    override fun updateOnLocationPermission(action: () -> Unit) {
        onLocationPermissionHandled = action
    }

    override fun updateGpsNotEnabled(isNotEnabled: Boolean) {
        viewModel.gpsNotEnabled = isNotEnabled
    }

    /**
     * For example, city "Lyon" and country "France" give "Lyon, France". The view model is updated
     * at once, while the text is set through a LifecycleForwarder tied to this fragment's
     * lifecycle.
     */
    override fun displayLocation(city: String, country: String, coordinate: Coordinate?) {
        val addressText = "$city, $country"
        updateViewModel(coordinate, city, country)
        LifecycleForwarder(lifecycle){
            setLocationName(addressText)
        }
    }

    private fun updateViewModel(
        coordinate: Coordinate?,
        city: String,
        country: String
    ) {
        // A null coordinate keeps the previous coordinate, but city and country are always
        // overwritten.
        coordinate?.let { viewModel.coordinate = it }
        viewModel.currentCity = city
        viewModel.currentCountry = country
    }

    private fun setLocationName(addressText: String) {
        // Does nothing while the fragment has no view.
        view?.findViewById<TextInputEditText>(R.id.userEdit_locationName)?.setText(addressText)
    }

    override fun locationPicked(result: FindLocationFragment.LocationResult, coordinate: Coordinate) {
        // The region is passed as the country argument, so the field reads "city, region".
        displayLocation(result.city, result.region, coordinate)
    }

    /**
     * Check if we are missing read/write permissions and ask for them if we need.
     * @param fileSource [ImageSelectionHelper.UserChoice] specifying from where to get image and thus what permissions we need
     */
    private fun askForExternalStoragePermissionIfNeeded(fileSource: Int) {
        // Stored because the permission result gives only grant codes, and it later doubles as the
        // activity request code.
        viewModel.currentSourceSelection = fileSource
        val isGalleryChoice = fileSource == ImageSelectionHelper.UserChoice.GALLERY.value
        val permissions: MutableList<Permissions> = mutableListOf()
        // Storage is always requested, and the camera permission is added for any source other
        // than the gallery.
        permissions.add(Permissions.WRITE_EXTERNAL_STORAGE)
        if (!isGalleryChoice) { permissions.add(Permissions.CAMERA) }

        // With a null context the check is false and the launch branch runs; the camera launcher
        // then checks the context again.
        if (context?.hasMissingPermissions(permissions) == true) {
            askForPermissions(permissions, permissionCode)
        } else {
            if (isGalleryChoice) {
                ImageSelectionHelper.launchGalleryPictureIntent(this, viewModel.currentSourceSelection)
            } else {
                launchCameraPictureIntent()
            }
        }
    }

    /**
     * Does nothing when there is no context. The dialog can be dismissed with back or by touching
     * outside it.
     */
    fun displayDialog(message: String?, title: String, leftButton: String, rightButton: String, action: () -> Unit) {
        val dialog = context?.createDialog(message, title, leftButton, rightButton, action)
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
    }

    override fun closeDialogAndUpdateBio(artistBio: String) {
        // The editor is popped before the bio is stored. The bio field's text is refreshed only in
        // updateUI.
        getStackNavigator()?.popLastFragmentFromNavigationStack()
        viewModel.userBio = artistBio
    }

    override fun closeDialog() {
        getStackNavigator()?.popLastFragmentFromNavigationStack()
    }

    /**
     * Opens fragment to edit user Bio
     */
    private fun openUserBioEditFragment() {
        // This lambda reads bioLabel and userBio at the moment it is invoked, not when the
        // fragment is built.
        val getViewModelDelegate = {
            UserBioEditFragment.ViewModel(viewModel.bioLabel, viewModel.userBio, viewModel)
        }

        val fragment = UserBioEditFragment(getViewModelDelegate)
        getStackNavigator()?.pushFragment(fragment)
    }

    /**
     * Updates UI based on passed parameters.
     *
     * @param name artist/archetype name
     * @param tag archetype tag
     * @param description archetype description
     * @param profileImage profile image
     * @param location archetype location
     */
    fun updateUI(name: String?, tag: String?, description: String?, profileImage: String?, makeCircular: Boolean, location: Location? = null) {
        // Nothing is updated while the view is absent.
        view?.let {
            changeProfileImage(profileImage, makeCircular)
            it.findViewById<TextInputEditText>(R.id.userEdit_locationName)?.setText(location?.name)
            it.findViewById<TextInputEditText>(R.id.userEdit_artistName)?.setText(name)
            // The tag is formatted into the user name placeholder string, which passes through
            // adjustUserInput like typed text.
            it.findViewById<TextInputEditText>(R.id.userEdit_userName)?.setText(resources.getString(R.string.userSummary_userNamePlaceholder, tag))

            // A city already set, for example by a location pick, wins over the location passed
            // in.
            viewModel.currentCity = viewModel.currentCity ?: location?.name
            // The description only seeds an empty bio, so an edited bio survives later updateUI
            // calls.
            if (viewModel.userBio == null) { viewModel.userBio = description }
            // For a null or blank bio the hint is shown and the text is cleared.
            if (viewModel.userBio.isNullOrBlank()) {
                it.findViewById<TextInputEditText>(R.id.userEdit_userBio)?.hint = resources.getText(R.string.tap_to_enter_bio)
                it.findViewById<TextInputEditText>(R.id.userEdit_userBio)?.setText(null)
            } else {
                it.findViewById<TextInputEditText>(R.id.userEdit_userBio)?.setText(viewModel.userBio)
            }
        }
    }

    /**
     * isUser receives makeCircular: true picks the user default placeholder and false the crew
     * one. Loading happens only when the URL, context and view are all present.
     */
    private fun changeProfileImage(profileImageUrl: String?, isUser: Boolean) {
        profileImageUrl?.let { url ->
            context?.let { context ->
                view?.let { v ->
                    val placeholderId = if (isUser) R.drawable.user_logo_default else R.drawable.crew_logo_default
                    context.loadImageWithPlaceholder(url, placeholderId, v.findViewById(R.id.userEdit_userImage))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionCode) {
            handleStoragePermissionsGranted(grantResults)
        } else if (requestCode == locationManager.locationPermissionCode) {
            handleLocationPermissionGranted(grantResults)
        }
    }

    private fun handleLocationPermissionGranted(resultsArray: IntArray) {
        // getOrNull treats an empty result array, as from a cancelled request, as not granted.
        // Only the first result is checked.
        if (resultsArray.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionHandled?.invoke()
        }
    }

    private fun handleStoragePermissionsGranted(resultsArray: IntArray) {
        // Only the first result is checked here, so [0, -1] (storage granted, camera denied)
        // passes. The camera permission is checked again in handleUserChoiceCamera.
        if (resultsArray.isNotEmpty() && resultsArray[0] == PackageManager.PERMISSION_GRANTED) { // denied return -1 authorized return 0
            handlePermissionsGranted()
        } else {
            context?.displayPermissionNotGrantedToast()
        }
    }

    private fun handlePermissionsGranted() {
        // Uses the selection stored before the request. Any other value does nothing.
        if (viewModel.currentSourceSelection == ImageSelectionHelper.UserChoice.GALLERY.value) {
            ImageSelectionHelper.launchGalleryPictureIntent(this, viewModel.currentSourceSelection)
        }
        else if (viewModel.currentSourceSelection == ImageSelectionHelper.UserChoice.CAMERA.value) {
            handleUserChoiceCamera()
        }
    }

    private fun handleUserChoiceCamera() {
        // The `!= false` test treats a null context, which gives a null result, as missing
        // permissions, so the camera is never launched without a context.
        if (context?.hasMissingPermissions(listOf(Permissions.WRITE_EXTERNAL_STORAGE, Permissions.CAMERA)) != false) {
            context?.displayPermissionNotGrantedToast()
        } else {
            launchCameraPictureIntent()
        }
    }

    /**
     * Adjust user input to always prepend @ to user name
     */
    private fun adjustUserInput(input: String) {
        // For example, "alex" becomes "@alex" and the cursor moves to the end, so typing continues
        // after the text.
        if (!input.startsWith("@")) {
            view?.findViewById<TextInputEditText>(R.id.userEdit_userName)?.apply {
                setText("@${input}")
                setSelection(text?.length ?: 0)
            }
        }
    }

    /**
     * Opens camera intent to take a photo.
     * On photo taken Android will call onActivityResult
     */
    private fun launchCameraPictureIntent() {
        context?.let { context ->
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Stops silently when no activity can handle image capture or no placeholder file can
            // be made.
            takePictureIntent.resolveActivity(context.packageManager)?.let {
                ImageSelectionHelper.generatePlaceholderFile(context)?.let {
                    // The authority must match a FileProvider declared by the app. The URI is kept
                    // because the camera writes the photo there and returns no data for it.
                    viewModel.photoUri = FileProvider.getUriForFile(context, "net.welvedor.loudly.fileprovider", it)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.photoUri)
                    // The source value is the request code, which onActivityResult matches against
                    // CAMERA.value.
                    startActivityForResult(takePictureIntent, viewModel.currentSourceSelection)
                }
            }
        }
    }

    /**
     * Handles the result of an intent in case of success (i.e. it returns RESULT_OK)
     * - If it's gallery it will get the selected photo and crop it
     * - If it's camera photo will be taken and should be cropped
     * - In any case after cropping result of crop activity will be sent back here and it will be set as profile image
     *
     * In the end it will cleanup temp files
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A UCrop error with request code 69 shows an alert and skips all further handling.
        if (requestCode == 69 && resultCode == UCrop.RESULT_ERROR) {
            val message = getString(R.string.entityDetails_unsupportedFileError)
            val dialog = context?.alert(message)
            dialog?.show()
            return
        }

        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return
        if (requestCode == ImageSelectionHelper.UserChoice.GALLERY.value) {
            // The gallery returns the chosen URI in the intent, while the camera result is read
            // from the stored photoUri.
            cropImage(data?.data)
        }
        else if (requestCode == ImageSelectionHelper.UserChoice.CAMERA.value) {
            cropImage(viewModel.photoUri)
        }
        else if (requestCode == UCrop.REQUEST_CROP) {
            handleCroppingResult(data)
        }
    }

    /**
     * Crops the image from the given [imageUri] resizing it to the desired [EntityEditViewModel.currentImageType]
     */
    private fun cropImage(imageUri: Uri?) {
        imageUri ?: return
        context?.let {context ->
            viewModel.tempFileUri = ImageSelectionHelper.createTempFileUri(context)
            viewModel.tempFileUri?.let { destinationUri ->
                viewModel.currentImageType?.let { imageType ->
                    val options = ImageSelectionHelper.uCropOptions(context, imageType)
                    // Starting with this fragment sends the crop result back to onActivityResult
                    // with UCrop.REQUEST_CROP.
                    UCrop.of(imageUri, destinationUri)
                        .withOptions(options)
                        .start(context, this)
                }
            }
        }
    }

    /**
     * Displays newly cropped image (i.e. selected archetype image)
     */
    private fun handleCroppingResult(data: Intent?) {
        data ?: return
        val resultUri = UCrop.getOutput(data)
        // The image is set directly, then loaded again through setProfileImage from the same URI.
        view?.findViewById<AppCompatImageView>(R.id.userEdit_userImage)?.setImageURI(resultUri)
        viewModel.profileImageUri = resultUri
        setProfileImage(resultUri)

        // Both files are only marked for deletion. photoUri may be null after a gallery pick, or
        // left over from an earlier camera use.
        ImageSelectionHelper.deleteFileOnExit(viewModel.tempFileUri)
        ImageSelectionHelper.deleteFileOnExit(viewModel.photoUri)
    }

    private fun setProfileImage(uri: Uri?) {
        view?.context?.loadImage(uri, view?.findViewById(R.id.userEdit_userImage))
    }

    /**
     * Sets the input for the username text field to [usernameSuggestion]
     *
     * @param usernameSuggestion what username to suggest
     */
    fun setInput(usernameSuggestion: String) {
        // Throws if called while the fragment has no view.
        view!!.findViewById<TextInputEditText>(R.id.userEdit_userName).setText("@${usernameSuggestion}")
    }

    override fun onDestroy() {
        // Unregistered before the superclass teardown runs.
        locationManager.unregisterReceiver()
        super.onDestroy()
    }
}
