/*
 * Lets the user edit their profile in a modal. The fields are filled from the user's info stream,
 * and the done and close buttons both read the fields into an update request. Done sends the
 * update through the session and dismisses the modal once it succeeds. Close only compares the
 * fields with the last received info, asking before it drops changes, and never sends anything.
 * userEditViewModel holds the user, session and last info. The inherited viewModel holds the bio,
 * images and location. invoke stores the lambda that builds userEditViewModel in the factory
 * before it returns the fragment.
 */
package net.welvedor.loudly.ui.components.user

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.mucoarena.entity.User
import com.dravalor.android.js.mucoarena.entity.UserInfo
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.UpdateUserInfo
import com.dravalor.android.js.navigation.modalPresenter

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.entity.EntityEditFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay
import net.welvedor.loudly.ui.helpers.ImageSelectionHelper

class UserEditFragment : EntityEditFragment() {

    /**
     * Holds the lambda that invoke sets; ViewModelPropertyDelegate builds userEditViewModel
     * through this factory.
     */
    private val viewModelFactory = LambdaFactory<UserEditViewModel>()

    private val userEditViewModel by ViewModelPropertyDelegate(viewModelFactory, UserEditViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the last received user info so the close button can compare the edited values
        // against it.
        userEditViewModel.user?.onInfo?.subscribe(
            Consumer { userInfo ->
                userEditViewModel.userInfo = userInfo
                updateUI(
                    userInfo.artistName,
                    userInfo.name,
                    userInfo.description,
                    userInfo.profileImageURL,
                    true,
                    userInfo.location
                )
            }
        )?.disposeOnDestroyView()

        // Done sends the edited values straight away, without comparing them to the stored info.
        requireView().findViewById<Button>(R.id.userEdit_done).setOnClickListener {
            requestUserUpdate(checkForChanges = false)
        }

        // Closing only compares and dismisses; it never sends an update, even when the fields
        // differ.
        requireView().findViewById<ImageView>(R.id.userEdit_closeModal).setOnClickListener {
            requestUserUpdate(checkForChanges = true)
        }

        // The layout's labels are the user labels, so the bio editor takes its label from there.
        viewModel.bioLabel = requireView().findViewById<TextView>(R.id.userEdit_userBioLabel).text.toString()
        // Sets the image type that the shared editor state uses for images picked on this screen.
        viewModel.currentImageType = ImageSelectionHelper.UserProfileImageType.USER_IMAGE
    }

    /**
     * Does nothing once the fragment has no context. When changes are not checked and there is no
     * session, nothing is sent and the modal stays open.
     */
    internal fun requestUserUpdate(checkForChanges: Boolean) {
        val context = this.context ?: return

        val userInfo = retrieveUserInfo()

        if (checkForChanges) {
            checkForExistingChanges(userInfo)
        } else {
            userEditViewModel.session?.let { session ->
                updateUserInfo(session, userInfo, context)
            }
        }
    }

    /**
     * Shows progress while the update runs, and dismisses the modal on success. On failure the
     * error is shown with an action that calls requestUserUpdate(false) again, so the fields are
     * read anew and a fresh update is sent.
     */
    private fun updateUserInfo(session: Session, userInfo: UpdateUserInfo, context: Context) {
        val disposable = session.update(userInfo)
            .withProgressDisplay(context)
            .subscribe(
                Action {
                    dismissModal()
                },
                Consumer<Throwable> { error ->
                    context.showError(
                        error,
                        action = {
                            requestUserUpdate(false)
                        }
                    )
                }
            )
        disposable.disposeOnDestroyView()
    }

    /**
     * Without a modal presenter, nothing is dismissed and the screen stays as it is.
     */
    private fun dismissModal() {
        val modalPresenter = modalPresenter ?: return
        modalPresenter.dismissModalFragment()
    }

    /**
     * If no user info has arrived yet, the let block is skipped and the close button leaves the
     * modal open. With changes, a dialog is shown whose given action dismisses the modal; without
     * changes the modal closes at once.
     */
    private fun checkForExistingChanges(userInfo: UpdateUserInfo) {
        userEditViewModel.userInfo?.let { existingUserInfo ->
            val context = this.context ?: return
            if (userInfo.hasChanges(existingUserInfo)) {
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
     * Builds the update from the two text fields and the shared editor state. A null bio becomes
     * empty text, and a missing image gives a null path.
     */
    private fun retrieveUserInfo(): UpdateUserInfo {
        val artistName = requireView().findViewById<TextInputEditText>(R.id.userEdit_artistName).text.toString()
        // The user name field always starts with "@", which is not part of the name.
        val name = requireView().findViewById<TextInputEditText>(R.id.userEdit_userName).text.toString().removePrefix("@")
        val bio = viewModel.userBio ?: ""
        val profileImagePath = viewModel.profileImageUri?.path
        val coverImagePath = viewModel.coverImageUri?.path
        val location = viewModel.coordinate

        return UpdateUserInfo(artistName, bio, name, profileImagePath, coverImagePath, location)
    }

    /**
     * Keeps user and session as an androidx ViewModel; userInfo is the last info received and
     * stays null until the first one arrives.
     */
    class UserEditViewModel(var user: User?, var session: Session?) : androidx.lifecycle.ViewModel() {
        var userInfo: UserInfo? = null
    }

    companion object {
        /**
         * Only stores the lambda on a new fragment; invoke does not call it.
         */
        operator fun invoke(makeViewModel: () -> UserEditViewModel): UserEditFragment {
            val fragment = UserEditFragment()
            fragment.viewModelFactory.makeViewModel = makeViewModel
            return fragment
        }
    }
}
