/*
 * Shows an editor for a bio. The layout is inflated, and the label and current bio are filled in
 * from a ViewModel that the invoke factory supplies. The close and done buttons report back only
 * through that ViewModel's delegate, and the fragment never dismisses itself. invoke must be used
 * to create the fragment, because initLayout reads the ViewModel while the view is being built.
 */
package net.welvedor.loudly.ui.components.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.extensions.statusBarHeight

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.navigation.base.NavigationFragment

/**
 * Edit a user's bio. A view controller used for showing a dialog to update an artists bio.
 */
class UserBioEditFragment : NavigationFragment() {

  /**
   * The only outlet for the two button taps. Done passes the field's text exactly as typed, with
   * no trimming and no check for a blank value.
   */
  interface Delegate {
    fun closeDialog()
    fun closeDialogAndUpdateBio(artistBio: String)
  }

  class ViewModel(
      var bioLabel: String?,
      var userBio: String?,
      var delegate: Delegate? = null
  ) : androidx.lifecycle.ViewModel() {

    /**
     * Clears the delegate when the ViewModel is cleared. Button taps after that point do nothing,
     * because both listeners call it through a null-safe ?.
     */
    override fun onCleared() {
      super.onCleared()
      delegate = null
    }
  }

  private val viewModelFactory = LambdaFactory<ViewModel>()
  private val viewModel by ViewModelPropertyDelegate(viewModelFactory, ViewModel::class.java)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val v = inflater.inflate(R.layout.fragment_user_bio_edit, container, false)
    initLayout(v)
    return v
  }

  private fun initLayout(view: View) {
    val toolbar = view.findViewById<Toolbar>(R.id.userEditBio_toolbar)
        .also {
          // Adds top padding equal to the status bar height, so the toolbar's content is drawn
          // below the status bar rather than under it.
          it.setPadding(0, view.context.statusBarHeight(), 0, 0)
        }

    view.findViewById<ImageView>(R.id.userEditBio_closeModal)
        .setOnClickListener {
          viewModel.delegate?.closeDialog()
        }

    view.findViewById<Button>(R.id.userEditBio_done)
        .setOnClickListener {
          viewModel.delegate?.closeDialogAndUpdateBio(
              view.findViewById<TextInputEditText>(R.id.userEditBio_body).text.toString()
          )
        }

    view.findViewById<TextView>(R.id.userEditBio_label).text = viewModel.bioLabel
    view.findViewById<TextInputEditText>(R.id.userEditBio_body).setText(viewModel.userBio)
  }


  companion object {
    operator fun invoke(makeViewModel: () -> ViewModel) =
        UserBioEditFragment()
            .apply {
              // The lambda is stored in the factory that the viewModel delegate was built with,
              // and the ViewModel itself is produced from that factory.
              viewModelFactory.makeViewModel = makeViewModel
            }
  }
}
