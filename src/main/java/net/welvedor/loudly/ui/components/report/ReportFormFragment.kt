/*
 * Shows a modal form where the user picks one of four report reasons and may type details, then
 * sends a report about the entity held in the view model. onCreateView builds a custom toolbar,
 * hands it to the stack navigation item and wires its send and close buttons; onViewCreated
 * attaches the reason list and its selection listener. The view model holds the selected index,
 * description, entity type and id, and the session. Sending builds one message string, calls the
 * session method for the entity type, shows progress, and on success shows a toast, notifies the
 * event forwarder and goes back; on error a retry is offered.
 */
package net.welvedor.loudly.ui.components.report

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.extensions.themeColor
import com.dravalor.android.js.navigation.StackNavigationItem
import com.dravalor.android.js.navigation.StackNavigationItemProvider
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Completable

import javax.inject.Inject

import net.welvedor.interactions.Violation
import net.welvedor.loudly.R
import net.welvedor.loudly.di.Injectable
import net.welvedor.loudly.helpers.EventForwarder
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate
import net.welvedor.loudly.ui.extensions.showError
import net.welvedor.loudly.ui.extensions.withProgressDisplay

class ReportFormFragment : BaseFragment(), StackNavigationItemProvider, Injectable {

    companion object {

        /**
         * Lets callers write ReportFormFragment { ... }; the lambda goes into the same factory
         * that the viewModel delegate is built with.
         */
        operator fun invoke(makeViewModel: () -> ReportFormViewModel): ReportFormFragment {
            val fragment = ReportFormFragment()

            fragment.viewModelFactory.makeViewModel = makeViewModel

            return fragment
        }


        /**
         * Sentinel for viewModel.selectedIndex meaning no reason is chosen; both sending and
         * validation return early while it holds.
         */
        const val noOptionSelected = -1
    }

    data class ReportType(val entityId: String, val entityType: Violation.EntityType) {
        companion object {
            /**
             * Takes the type before the id and swaps them into the constructor; valueOf throws
             * IllegalArgumentException unless type exactly matches an EntityType constant name.
             */
            fun mapToReport(type: String, id: String): ReportType {
                return ReportType(id, Violation.EntityType.valueOf(type))
            }
        }
    }

    @Inject
    lateinit var eventForwarder: EventForwarder

    /**
     * Kept so validation can dim and disable the toolbar's send button; null until initToolbar
     * runs.
     */
    private var sendButton: TextView? = null

    private val viewModelFactory = LambdaFactory<ReportFormViewModel>()
    private val viewModel: ReportFormViewModel by ViewModelPropertyDelegate(viewModelFactory, ReportFormViewModel::class.java)

    override fun getStackNavigationItem() = stackNavigationItem
    private val stackNavigationItem = StackNavigationItem()

    /**
     * Order matters: selectedIndex indexes this list, and the last entry is the one treated as
     * "other" by validation. Lazy because getString needs the fragment to be attached.
     */
    private val reportReasons by lazy {
        listOf(
            getString(R.string.reportForm_reasonInappropriateImages),
            getString(R.string.reportForm_reasonSexualContent),
            getString(R.string.reportForm_reasonHarassment),
            getString(R.string.reportForm_reasonOther)
        )
    }

    /**
     * Counted after spaces are removed, and enforced only when the last reason is selected.
     */
    private val minimumCharactersLength = 10

    /**
     * Null if the fragment has no context on first access; shown on the selected row only.
     */
    private val checkMarkIcon: Drawable? by lazy {
        context?.let { ContextCompat.getDrawable(it, R.drawable.done_secondary) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated without a parent because it is published to the navigation item instead of
        // being added to the container.
        val toolBarlayout = inflater.inflate(R.layout.fragment_report_toolbar, null)

        // Hides the default navigation icon; the toolbar's own close button goes back instead.
        stackNavigationItem.navigationIconVisibility.onNext(false.asOptional())
        stackNavigationItem.toolbarLayout.onNext(toolBarlayout.asOptional())

        initToolbar(toolBarlayout)

        val layout = inflater.inflate(R.layout.fragment_report_form, container, false)
        initLayout(layout)
        return layout
    }

    private fun initToolbar(toolBarlayout: View) {

        sendButton = toolBarlayout.findViewById(R.id.reportForm_send)

        toolBarlayout.findViewById<TextView>(R.id.reportForm_send).setOnClickListener { executeActionBasedOnReportType() }
        toolBarlayout.findViewById<ImageView>(R.id.reportForm_closeModal).setOnClickListener { activity?.onBackPressed() }

        toolBarlayout.findViewById<TextView>(R.id.reportForm_toolbarTitle).text = toolbarTitle()
    }

    private fun initLayout(layout: View) {
        // Restores the description from the view model so typed text survives view recreation.
        layout.findViewById<TextInputEditText>(R.id.reportForm_detailsInput).setText(viewModel.description, TextView.BufferType.NORMAL)
        // Validation reads the field itself, so it sees the new text even though the view model is
        // updated after it.
        layout.findViewById<TextInputEditText>(R.id.reportForm_detailsInput).afterTextChanged {
            adjustUiAfterSelectionChange()
            viewModel.description = it
        }

        layout.findViewById<AppCompatTextView>(R.id.reportForm_minCharactersLength).text = getString(R.string.minimal_input_length, minimumCharactersLength)
    }

    private fun executeActionBasedOnReportType() {
        // A send tap is ignored until a reason has been chosen.
        if (viewModel.selectedIndex == noOptionSelected) return

        val reason = "| reason: ${reportReasons[viewModel.selectedIndex]} "
        val description = requireView().findViewById<TextInputEditText>(R.id.reportForm_detailsInput)

        // For example, reason "Other" with details "spam links" gives "loudly report | reason:
        // <Other label> | message: spam links".
        val message = "loudly report $reason| message: ${description.text}"
        val id = viewModel.type.entityId

        // Song and WebUpload both go to reportMedia, and both comment kinds go to reportComment,
        // each passing the entity type along. With no session the Completable is null and report
        // does nothing; other entity types send nothing.
        when (viewModel.type.entityType) {

            Violation.EntityType.User -> {
                val report = viewModel.session?.reportUser(id, message)
                report(report, R.string.userDetails_reportSent)
            }

            Violation.EntityType.Song -> {
                val report = viewModel.session?.reportMedia(id, message, viewModel.type.entityType)
                report(report, R.string.songCell_reportSent)
            }

            Violation.EntityType.Comment, Violation.EntityType.LoudlyTvComment -> {
                val report = viewModel.session?.reportComment(id, message, viewModel.type.entityType)
                report(report, R.string.commentCell_reportSent)
            }

            Violation.EntityType.CrewMessage -> {
                val report = viewModel.session?.reportCrewMessage(id, message)
                report(report, R.string.crew_message_has_been_reported)
            }

            Violation.EntityType.WebUpload -> {
                val report = viewModel.session?.reportMedia(id, message, viewModel.type.entityType)
                report(report, R.string.userDetails_reportSent)
            }

            else -> {
            }
        }
    }

    /**
     * Returns if the view is gone. The subscription is disposed with the view, and the error
     * handler's retry calls report again with the same Completable, subscribing to it anew.
     */
    fun report(reportAction: Completable?, @StringRes successTextId: Int) {
        val context = view?.context ?: return
        reportAction?.withProgressDisplay(context)
            ?.subscribe(
                { onSuccess(successTextId) },
                {
                    context.showError(it) {
                        report(reportAction, successTextId)
                    }
                }
            )
            ?.disposeOnDestroyView()
    }

    private fun onSuccess(@StringRes successTextId: Int) {

        // Acts only while attached: the toast, the forwarder's success event, then going back to
        // close the form.
        context?.let {
            Toast.makeText(it, it.getString(successTextId), Toast.LENGTH_SHORT).show()
            eventForwarder.onSuccess()

            activity?.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeAdapter()
        adjustTheSelectedItemUI()
    }

    /**
     * WebUpload and any other unlisted type fall through to the generic title.
     */
    private fun toolbarTitle() = when (viewModel.type.entityType) {

        Violation.EntityType.User -> getString(R.string.reportForm_reportUser)

        Violation.EntityType.Song -> getString(R.string.reportForm_reportSong)

        Violation.EntityType.Comment, Violation.EntityType.LoudlyTvComment -> getString(R.string.reportForm_reportComment)
        Violation.EntityType.CrewMessage -> getString(R.string.report_crew_message)

        else -> getString(R.string.reportForm_report)
    }

    private fun adjustTheSelectedItemUI() {
        // On each tap, stores the position, then walks the list's current child rows, comparing
        // each child index with the tapped position to set the checkmark and label color.
        requireView().findViewById<ListView>(R.id.reportForm_reasonListView).setOnItemClickListener { _, item, position, _ ->

            viewModel.selectedIndex = position

            for (selectedItemIndex in 0 until requireView().findViewById<ListView>(R.id.reportForm_reasonListView).childCount) {

                val checkMarkImageView = requireView().findViewById<ListView>(R.id.reportForm_reasonListView).getChildAt(selectedItemIndex).findViewById<ImageView>(R.id.reportReason_checkmark)
                val labelView = requireView().findViewById<ListView>(R.id.reportForm_reasonListView).getChildAt(selectedItemIndex).findViewById<TextView>(R.id.reportReason_text)

                checkMarkImageView.setImageDrawable(
                    if (selectedItemIndex == position) {
                        checkMarkIcon
                    } else null
                )

                labelView.setTextColor(
                    if (selectedItemIndex == position) {
                        item.context.themeColor(R.attr.colorOnBackground)
                    } else {
                        item.context.getColor(R.color.js_dark_gray)
                    }
                )
            }

            // Rechecks the minimum-length rule, since choosing or leaving the last reason changes
            // whether it applies.
            adjustUiAfterSelectionChange()
        }
    }

    private fun adjustUiAfterSelectionChange() {
        if (viewModel.selectedIndex == noOptionSelected) return
        val descriptionEditText = requireView().findViewById<TextInputEditText>(R.id.reportForm_detailsInput).text.toString().replace(" ", "")

        val descriptionHasTheMinimumOfCharacters = (descriptionEditText.length >= minimumCharactersLength)
        // The last reason is detected through the child count: with four rows, childCount - 1 is
        // 3, the index of the last entry in reportReasons.
        val otherReportTypeSelected = (viewModel.selectedIndex == requireView().findViewById<ListView>(R.id.reportForm_reasonListView).childCount - 1)


        // Example: last reason with "too bad" becomes "toobad", 6 characters, below 10, so send is
        // disabled and the hint shown; any other reason enables send whatever the text.
        if (!descriptionHasTheMinimumOfCharacters && otherReportTypeSelected) {
            toggleSendButtonOpacity(false)
            requireView().findViewById<AppCompatTextView>(R.id.reportForm_minCharactersLength).visibility = View.VISIBLE
        } else {
            toggleSendButtonOpacity(true)
            requireView().findViewById<AppCompatTextView>(R.id.reportForm_minCharactersLength).visibility = View.GONE
        }
    }

    private fun toggleSendButtonOpacity(isEnabled: Boolean) {
        // Half opacity marks the button as disabled.
        sendButton?.alpha = if (isEnabled) 1.0f else 0.5f
        sendButton?.isEnabled = isEnabled
    }

    private fun initializeAdapter() {
        val listView = requireView().findViewById<ListView>(R.id.reportForm_reasonListView)
        listView.adapter = adapter(requireView().findViewById<ListView>(R.id.reportForm_reasonListView).context)
    }

    /**
     * Binds each reason string into the reportReason_text view of the single-item row layout.
     */
    private fun adapter(
        context: Context
    ) = object :
        ArrayAdapter<String>(
            context,
            R.layout.report_form_single_item,
            R.id.reportReason_text,
            reportReasons
        ) {}

    override fun onResume() {
        super.onResume()
        // Makes the toolbar visible again each time the fragment resumes.
        stackNavigationItem.toolbarVisibility.onNext(true.asOptional())
    }

    override fun onDestroyView() {
        // Notifies the forwarder before the base teardown; runs on every view destruction,
        // including after a successful send.
        eventForwarder.onClose()
        super.onDestroyView()
    }
}
