/*
 * One step of a form-style account creation screen: the fragment reads a ProfileCreationItem from
 * its view model and fills a header, description, single input field and next button from it. The
 * view model comes through ViewModelPropertyDelegate from the lambda held by viewModelFactory,
 * which invoke or initProfileViewModel sets before onViewCreated reads baseViewModel. Every text
 * change runs adjustUIState, which clears the error, revalidates the text, enables or disables the
 * button and rewires its click handler. A click either hands the text to the item's action for
 * FORGOT_PASSWORD or passes it to item.source. The item type also picks the keyboard input type,
 * the password toggle, the analytics name, or the subclass hook adjustUI.
 */
package net.welvedor.loudly.ui.components.account_creation

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.extensions.hideKeyboardFrom
import com.dravalor.android.js.extensions.showKeyboard
import net.welvedor.loudly.R
import net.welvedor.loudly.analyticstracking.ui.analyticsRegisterInteraction
import net.welvedor.loudly.analyticstracking.ui.analyticsTryTrackClick
import net.welvedor.loudly.analyticstracking.ui.analyticsComponentName
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import net.welvedor.loudly.ui.extensions.LambdaFactory
import net.welvedor.loudly.ui.extensions.ViewModelPropertyDelegate

open class ProfileCreationFragment : BaseFragment() {
    private val viewModelFactory = LambdaFactory<BaseViewModel>()
    protected val baseViewModel: BaseViewModel by ViewModelPropertyDelegate(viewModelFactory, BaseViewModel::class.java)

    companion object {
        // Lets callers write ProfileCreationFragment { ... } as if calling a constructor; the
        // lambda is only stored here and is run later by the delegate.
        operator fun invoke(makeBaseViewModel: () -> BaseViewModel): ProfileCreationFragment = ProfileCreationFragment().apply {
            viewModelFactory.makeViewModel = makeBaseViewModel
        }
    }

    init {
        // Set in init so the flag is in place before any lifecycle callback runs.
        shouldHideKeyboardOnStop = false
    }

    /**
     * FORGOT_PASSWORD, IMAGE and any other type give null, which initLayout turns into an empty
     * component name.
     */
    private fun ItemType.analyticsComponentName(): String? {
        return when (this) {
            ItemType.NAME -> "CreateName"
            ItemType.EMAIL -> "CreateEmail"
            ItemType.PASSWORD -> "CreatePassword"
            ItemType.LOCATION -> "CreateLocation"
            ItemType.USERNAME -> "CreateUserName"
            else -> null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account_creation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout(view)
    }

    fun showKeyboardForInput() {
        requireView().findViewById<TextInputEditText>(R.id.accountCreation_input).requestFocus()
        // The keyboard is only requested while the fragment has a context; the focus request above
        // does not depend on it.
        context?.let { it.showKeyboard(requireView().findViewById<TextInputEditText>(R.id.accountCreation_input)) }
    }

    private fun initLayout(view: View) {
        analyticsComponentName = baseViewModel.item.type.analyticsComponentName() ?: ""
        analyticsRegisterInteraction("continue" to view.findViewById<Button>(R.id.accountCreation_nextButton))

        view.findViewById<TextInputLayout>(R.id.accountCreation_inputLayout).setErrorIconDrawable(0)
        view.findViewById<TextView>(R.id.accountCreation_header).text = baseViewModel.item.header
        view.findViewById<TextView>(R.id.accountCreation_description).text = baseViewModel.item.description
        view.findViewById<TextInputEditText>(R.id.accountCreation_input).hint = baseViewModel.item.inputHint
        view.findViewById<Button>(R.id.accountCreation_nextButton).text = baseViewModel.item.nextButton
        // Touching the background hides the keyboard, and returning true consumes the touch.
        view.findViewById<ConstraintLayout>(R.id.accountCreation_root).setOnTouchListener { v, _ ->
            context?.hideKeyboardFrom(v)
            true
        }

        // The listener is attached before setText below, so restoring saved input also runs
        // adjustUIState and sets the button state from that input.
        view.findViewById<TextInputEditText>(R.id.accountCreation_input).afterTextChanged { input ->
            adjustUIState(input)
            baseViewModel.item.input = input
        }

        view.findViewById<TextInputEditText>(R.id.accountCreation_input).setText(baseViewModel.item.input)

        adjustUIForItemType(view)
    }

    open fun adjustUI(view: View) {}

    /**
     * Only these types change the field; all other types keep the layout's defaults.
     */
    private fun adjustUIForItemType(view: View) {
        when (baseViewModel.item.type) {
            ItemType.EMAIL, ItemType.FORGOT_PASSWORD -> {
                view.findViewById<TextInputEditText>(R.id.accountCreation_input).inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            ItemType.PASSWORD -> {
                view.findViewById<TextInputEditText>(R.id.accountCreation_input).inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
                view.findViewById<TextInputLayout>(R.id.accountCreation_inputLayout).endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            }
            // adjustUI is empty here, so LOCATION and IMAGE get extra setup only from a subclass
            // override.
            ItemType.LOCATION, ItemType.IMAGE -> adjustUI(view)
            else -> {}
        }
    }

    protected fun initProfileViewModel(makeBaseViewModel: () -> BaseViewModel) {
        viewModelFactory.makeViewModel = makeBaseViewModel
    }

    private fun adjustUIState(input: String) {
        val item = baseViewModel.item
        if (item.type == ItemType.USERNAME) {
            adjustUserInput(input)
        }
        // view is null once the view is destroyed, and then nothing is updated.
        view?.run {
            findViewById<TextInputLayout>(R.id.accountCreation_inputLayout).error = null
            findViewById<Button>(R.id.accountCreation_nextButton)?.apply {
                // The click listener is replaced on every text change, so a click always acts on
                // the item as it was when the last valid text was typed.
                isEnabled = item.validationFunction(input)
                if (isEnabled) {
                    setOnClickListener {
                        this@ProfileCreationFragment.analyticsTryTrackClick(it)
                        if (item.type == ItemType.FORGOT_PASSWORD) {
                            // FORGOT_PASSWORD skips sendInput and passes the raw field text,
                            // without trimming any prefix, to item.action.
                            item.action(this@run.findViewById<TextInputEditText?>(R.id.accountCreation_input)?.text.toString())
                        } else {
                            sendInput(item)
                        }
                    }
                } else {
                    // Removing the listener keeps a disabled button from acting on stale input.
                    findViewById<Button>(R.id.accountCreation_nextButton).setOnClickListener(null)
                }
            }
        }
    }

    private fun sendInput(item: ProfileCreationItem) {
        val value = (view?.findViewById<TextInputEditText>(R.id.accountCreation_input))
        var input = value?.text.toString()

        // Drop the leading "@" of the user name
        if (item.type == ItemType.USERNAME) {
            // For example "@abc" is sent as "abc".
            input = input.substring(1)
        }

        // With no source the input is dropped.
        item.source?.next(item.type, input)
    }

    fun setInput(input: String, replaceInput: Boolean = false) {
        val inputField = view?.findViewById<TextInputEditText>(R.id.accountCreation_input)
        val isInitialInput = inputField?.text?.toString().isNullOrEmpty()
        val isOnlyPrefix = inputField?.text?.toString() == "@"
        if (replaceInput or isInitialInput or isOnlyPrefix) {
            view?.findViewById<TextInputEditText>(R.id.accountCreation_input)?.setText(input)
        }
    }

    /**
     * Adds the "@" prefix to user names that lack it and moves the cursor to the end. The setText
     * call fires afterTextChanged again with the prefixed text, which then passes this check.
     */
    private fun adjustUserInput(input: String) {
        if (!input.startsWith("@")) {
            view?.findViewById<TextInputEditText>(R.id.accountCreation_input)?.run {
                setText("@$input")
                setSelection(text?.length ?: 0)
            }
        }
    }

    fun disabledUI() {
        view?.run {
            // A blank error message puts the layout in its error state without visible text; the
            // next text change clears it.
            findViewById<TextInputLayout>(R.id.accountCreation_inputLayout).error = " "
            findViewById<Button>(R.id.accountCreation_nextButton).isEnabled = false
            findViewById<Button>(R.id.accountCreation_nextButton).setOnClickListener(null)
        }
    }

    /**
     * Holds the single item this screen edits; item.input is written on every text change, so the
     * typed value is kept on the item.
     */
    class BaseViewModel(val item: ProfileCreationItem) : androidx.lifecycle.ViewModel()
}
