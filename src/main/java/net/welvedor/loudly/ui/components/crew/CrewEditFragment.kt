/*
 * Screen for editing a crew, built on a shared entity edit form. It relabels and hides parts of
 * that form, fills the form from the crew's info stream, and sends the edited values through the
 * session. Two view models take part: the inherited viewModel holds the form's current values,
 * while crewEditViewModel holds the crew, the session and the last received info. The done button
 * saves directly, while the close button first compares the form against the last received info.
 */
package net.welvedor.loudly.ui.components.crew

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.extensions.setVisibility
import com.dravalor.android.js.mucoarena.entity.Crew
import com.dravalor.android.js.mucoarena.entity.CrewInfo
import com.dravalor.android.js.mucoarena.entity.UpdateCrewInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.modalPresenter

import io.reactivex.functions.Consumer

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.entity.EntityEditFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper

class CrewEditFragment : EntityEditFragment() {

    /**
     * The companion's invoke is the only code here that sets this factory's lambda. The delegate
     * below uses the factory to build CrewEditViewModel.
     */
    private val viewModelFactory = LambdaFactory<CrewEditViewModel>()

    private val crewEditViewModel by ViewModelPropertyDelegate(viewModelFactory, CrewEditViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each info emission is stored as the baseline for the close-button change check and then
        // pushed into the form. If crew or onInfo is null, nothing is subscribed and
        // disposeOnDestroyView is not called.
        crewEditViewModel.crew?.onInfo?.subscribe(
            Consumer { crewInfo ->
                crewEditViewModel.crewInfo = crewInfo
                updateUI(
                    crewInfo.name,
                    "",
                    crewInfo.description,
                    crewInfo.profileImagePath,
                    false,
                    crewInfo.location
                )
            }
        )?.disposeOnDestroyView()

        // The user name field, its label and its divider are hidden; retrieveCrewInfo never reads
        // the user name field.
        requireView().findViewById<TextInputEditText>(R.id.userEdit_userName).setVisibility(false)
        requireView().findViewById<TextView>(R.id.userEdit_userNameLabel).setVisibility(false)
        requireView().findViewById<View>(R.id.userEdit_dividerUserName).setVisibility(false)

        // Done skips the comparison, so an unchanged form is still sent to the session.
        requireView().findViewById<Button>(R.id.userEdit_done).setOnClickListener {
            requestCrewUpdate(checkForChanges = false)
        }

        // Close never sends the update itself: it either asks for confirmation or dismisses.
        requireView().findViewById<ImageView>(R.id.userEdit_closeModal).setOnClickListener {
            requestCrewUpdate(checkForChanges = true)
        }

        // Reuses the form's artist name and bio labels for the crew name and description.
        requireView().findViewById<TextView>(R.id.userEdit_artistNameLabel).text = getString(R.string.crewEdit_nameLabel)
        requireView().findViewById<TextView>(R.id.userEdit_userBioLabel).text = getString(R.string.crewEdit_description)
        requireView().findViewById<TextView>(R.id.userEdit_toolbarTitle).text = getString(R.string.editCrew_toolbarTitle)

        // Puts the inherited view model in crew image mode; setConstraintsForProfileImage uses the
        // same CREW_IMAGE type, so the container's ratio matches.
        viewModel.bioLabel = getString(R.string.crewDetails_bioLabel)
        viewModel.currentImageType = ImageSelectionHelper.UserProfileImageType.CREW_IMAGE
        requireView().findViewById<TextView>(R.id.userEdit_locationLabel).text = getString(R.string.crew_location)

        setConstraintsForProfileImage()
    }

    private fun setConstraintsForProfileImage() {
        val constraintSet = ConstraintSet()
        // Cloning first copies every current constraint of the layout, so applyTo changes only the
        // container's ratio and keeps the rest.
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.userEdit_layout))

        constraintSet.setDimensionRatio(
            R.id.userEdit_profileImageContainer,
            ImageSelectionHelper.UserProfileImageType.CREW_IMAGE.dimensionRatio
        )
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.userEdit_layout))
    }

    /**
     * If the fragment has no context, this returns before reading the form. Otherwise the form is
     * read before the branch, so both paths work on the same snapshot.
     */
    internal fun requestCrewUpdate(checkForChanges: Boolean) {
        val context = this.context ?: return

        val crewInfo = retrieveCrewInfo()

        if (checkForChanges) {
            checkForExistingChanges(crewInfo)
        } else {
            // Without a crew or a session, the save is skipped without any message.
            crewEditViewModel.crew?.let { crew ->
                crewEditViewModel.session?.let { session ->
                    updateCrewInfo(session, crew, crewInfo, context)
                }
            }
        }
    }

    /**
     * Sends a description built from the crew and the form while a progress display runs. On
     * success the modal is dismissed. On failure the error is shown with a retry action that calls
     * requestCrewUpdate(false), which reads the form again before sending.
     */
    private fun updateCrewInfo(session: Session, crew: Crew, crewInfo: UpdateCrewInfo, context: Context) {
        val disposable = session.updateCrewByDescription(crew, crewInfo.toCrewUpdateDescription(crew))
            .withProgressDisplay(context)
            .subscribe(
                Consumer {
                    dismissModal()
                },
                Consumer<Throwable> { error ->
                    context.showError(
                        error,
                        action = {
                            requestCrewUpdate(false)
                        }
                    )
                }
            )
        disposable.disposeOnDestroyView()
    }

    /**
     * Does nothing when no modal presenter is available.
     */
    private fun dismissModal() {
        val modalPresenter = modalPresenter ?: return
        modalPresenter.dismissModalFragment()
    }

    /**
     * If no crew info has been received yet, closing does nothing. Otherwise, a changed name for
     * example leads to the confirmation dialog, which is given dismissModal as its action, while
     * an identical form dismisses at once.
     */
    private fun checkForExistingChanges(crewInfo: UpdateCrewInfo) {
        crewEditViewModel.crewInfo?.let { existingCrewInfo ->
            val context = this.context ?: return
            if (crewInfo.hasChanges(existingCrewInfo)) {
                val message = context.getString(R.string.userSummary_dialogMessage)
                val holdUp = context.getString(R.string.hold_up)
                val leftButtonTitle = context.getString(R.string.userSummary_checkChangesDialogLeftButton)
                val rightButtonTitle = context.getString(R.string.userSummary_checkChangesDialogRightButton)
                displayDialog(message, holdUp, leftButtonTitle, rightButtonTitle) { dismissModal() }
            } else {
                dismissModal()
            }
        }
    }

    /**
     * Combines the name field with values from the inherited view model. A null bio is sent as an
     * empty string, and each image path is null when no URI is set.
     */
    private fun retrieveCrewInfo(): UpdateCrewInfo {
        val crewName = requireView().findViewById<TextInputEditText>(R.id.userEdit_artistName).text.toString()
        val bio = viewModel.userBio ?: ""
        val profileImagePath = viewModel.profileImageUri?.path
        val coverImagePath = viewModel.coverImageUri?.path
        val location = viewModel.coordinate

        return UpdateCrewInfo(crewName, bio, profileImagePath, coverImagePath, location)
    }

    /**
     * Keeps the crew and session supplied by the factory lambda, plus the latest crewInfo from the
     * stream, which checkForExistingChanges uses as its baseline.
     */
    class CrewEditViewModel(var crew: Crew?, var session: Session?) : androidx.lifecycle.ViewModel() {
        var crewInfo: CrewInfo? = null
    }

    companion object {
        /**
         * Lets callers write CrewEditFragment { ... }. The lambda is only stored in the factory,
         * and the view model is not built here.
         */
        operator fun invoke(makeViewModel: () -> CrewEditViewModel): CrewEditFragment {
            val fragment = CrewEditFragment()
            fragment.viewModelFactory.makeViewModel = makeViewModel
            return fragment
        }
    }
}
