/*
 * Shows a form with a media title, a description and an ownership checkbox, and feeds their edits
 * into an UploadMediaViewModel scoped to the parent fragment. newInstance puts two header strings
 * into the arguments, and initUI later copies them into the header views. onCreate must obtain the
 * view model before onViewCreated runs initUI and then addObservers, since both read it. The view
 * model's highLightHashtags data is redrawn as background spans in the description field, and its
 * disabled flag drives the continue button. Pressing continue writes the current title and
 * description into the view model's model before asking it to advance.
 */
package net.welvedor.loudly.uploads.ui.upload.video

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.extensions.jsWhite
import com.dravalor.android.js.extensions.hideKeyboardFrom
import net.welvedor.loudly.ui.helpers.HashtagHelper
import net.welvedor.loudly.ui.helpers.HashtagLink
import net.welvedor.loudly.uploads.R
import net.welvedor.loudly.uploads.ui.upload.viewmodel.UploadMediaViewModel

class UploadMediaDetailsFragment : Fragment() {

    private lateinit var viewModel: UploadMediaViewModel

    companion object {

        private const val TITLE_HEADER = "title_header"
        private const val DESCRIPTION_HEADER = "description_header"

        /**
         * The headers travel in the arguments bundle, so a fragment recreated by the system still
         * finds them under these keys.
         */
        fun newInstance(titleHeader: String, descriptionHeader: String): UploadMediaDetailsFragment {
            val fragment = UploadMediaDetailsFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_HEADER, titleHeader)
            bundle.putString(DESCRIPTION_HEADER, descriptionHeader)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is only assigned when a parent fragment exists; without one, any later
        // use of the lateinit property throws UninitializedPropertyAccessException.
        parentFragment?.let {
            viewModel = ViewModelProviders.of(it).get(UploadMediaViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_upload_video_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        addObservers()
    }

    private fun addObservers() {

        // The whole after-text-change event stream is handed to the view model, which decides how
        // to react to description edits.
        requireView().findViewById<TextInputEditText>(R.id.mediaDetails_descriptionInput).let {
            viewModel.onTextEventChanges(it.afterTextChangeEvents())
        }

        viewModel.highLightHashtags.observe(
            this@UploadMediaDetailsFragment,
            Observer { linkingData -> highlightHashtags(linkingData.input, linkingData.hashtagList) }
        )

        // The flag is negated, so a true value from the view model disables the button.
        viewModel.isContinueButtonDisabled.observe(
            this@UploadMediaDetailsFragment,
            Observer { isDisabled -> requireView().findViewById<Button>(R.id.mediaDetails_continue).isEnabled = !isDisabled }
        )
    }

    private fun initUI() {

        // A missing header argument leaves the layout's own text in place.
        arguments?.getString(TITLE_HEADER)?.let {
            requireView().findViewById<TextView>(R.id.mediaDetails_titleHeader).text = it
        }

        arguments?.getString(DESCRIPTION_HEADER)?.let {
            requireView().findViewById<TextView>(R.id.mediaDetails_descriptionHeader).text = it
        }

        // The title is prefilled before its change listener is attached, so this initial text does
        // not reach onTitleChanged.
        requireView().findViewById<TextInputEditText>(R.id.mediaDetails_titleInput).setText(viewModel.model.mediaName)
        requireView().findViewById<Button>(R.id.mediaDetails_continue).setOnClickListener {
            onContinueButtonClick()
        }

        requireView().findViewById<TextInputEditText>(R.id.mediaDetails_titleInput).afterTextChanged { viewModel.onTitleChanged(it) }

        // The checkbox's checked-state stream is passed to the view model rather than read on
        // demand.
        requireView().findViewById<CheckBox>(R.id.mediaDetails_ownershipCheck).let {
            viewModel.onCheckOwnershipChanges(it.checkedChanges())
        }

        requireView().findViewById<TextInputEditText>(R.id.mediaDetails_descriptionInput).apply {
            // Wrapping is enabled and the field grows to at most five lines.
            setHorizontallyScrolling(false)
            setMaxLines(5)
            afterTextChanged { viewModel.onDescriptionChanged(it) }
        }
    }

    private fun onContinueButtonClick() {
        updateViewModelWithInputs()
        viewModel.onNextItemButtonPressed()
    }

    private fun updateViewModelWithInputs() {
        // Both values are read straight from the fields at click time, so the model holds exactly
        // what is on screen, whatever the change callbacks reported.
        viewModel.model.mediaName = requireView().findViewById<TextInputEditText>(R.id.mediaDetails_titleInput).text.toString()
        viewModel.model.mediaDescription = requireView().findViewById<TextInputEditText>(R.id.mediaDetails_descriptionInput).text.toString()
    }

    private fun highlightHashtags(input: String, hashTagIndexList: ArrayList<HashtagLink>) {
        // When the fragment is detached, context is null and the update is skipped.
        context?.let { context ->
            val spannable = highlightedString(context, input,hashTagIndexList)
            // setText moves the cursor, so its end position is saved first and restored
            // afterwards, keeping the user's typing point in place.
            val cursorPos = requireView().findViewById<TextInputEditText>(R.id.mediaDetails_descriptionInput).selectionEnd
            requireView().findViewById<TextInputEditText>(R.id.mediaDetails_descriptionInput).setText(spannable)
            requireView().findViewById<TextInputEditText>(R.id.mediaDetails_descriptionInput).setSelection(cursorPos)
        }
    }

    private fun highlightedString(
        context: Context,
        input: String,
        hashTagIndexList: ArrayList<HashtagLink>
    ): SpannableString {
        val spannable = SpannableString(input)
        // The hashtag background uses the colour returned by jsWhite.
        val highlightSpan = BackgroundColorSpan(context.jsWhite)
        // HashtagHelper applies the span over the given hashtag links and returns the styled
        // string.
        return HashtagHelper.highlightedString(context, spannable, hashTagIndexList, highlightSpan)
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the fragment pauses, using the view's own context.
        view?.context?.let { it.hideKeyboardFrom(view!!) }
    }
}
