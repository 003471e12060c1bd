/*
 * Builds and wires the search toolbar: layout() inflates the view, and initToolbarLayout() must
 * then be called with it to find the input, discard, search and cancel views and attach their
 * listeners. A search reaches the performSearch callback from the search icon, the keyboard's
 * search action and, unless disabled, a debounced stream of text changes. The text-change
 * subscription is held in one field whose setter disposes the previous one, so calling
 * initToolbarLayout again leaves no older stream searching.
 */
package net.welvedor.loudly.ui.components

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.dravalor.android.js.extensions.afterTextChanged

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.extensions.setVisibility

class SearchPresenter(
        val context: Context?,
        val performSearch: (query: String) -> Unit,
        private val shouldSearchWhileTyping: Boolean = true
) {
    private val layoutResource = R.layout.toolbar_discover_search

    // Replacing the subscription disposes the previous one
    private var bag: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }


    fun layout(): View {
        // Inflated with a null parent, so layout attributes on the root view are not applied until
        // the caller adds it to a container.
        return LayoutInflater.from(context).inflate(layoutResource, null)
    }

    fun initToolbarLayout(layout: View, restoreInput: () -> String?, backPressHandler: () -> Unit) {
        val input = layout.findViewById<EditText>(R.id.discoverSearch_input)
        val discardButton = layout.findViewById<ImageView>(R.id.discoverSearch_discardText)
        val inputLayout = layout.findViewById<LinearLayout>(R.id.discoverSearch_inputLayout)

        // Starts with the editing background because focus is requested just below; after that the
        // focus listener swaps between the two drawables as focus comes and goes.
        toggleBackground(inputLayout = inputLayout, isEditing = true)

        input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            layout.findViewById<LinearLayout>(R.id.discoverSearch_inputLayout).also {
                toggleBackground(inputLayout = it, isEditing = hasFocus)
            }
        }
        input.requestFocus()
        addAfterTextChangedListener(input, discardButton)
        // Appended only after the listeners are attached, so with search-while-typing on, the
        // restored query also reaches performSearch once the 300 ms debounce settles.
        restoreInput()?.let {
            input.append(it)
        }

        setOnClickListeners(view = layout, backPressHandler = backPressHandler)
    }

    private fun toggleBackground(inputLayout: LinearLayout, isEditing: Boolean) {
        inputLayout.background = ContextCompat.getDrawable(
                inputLayout.context,
                when (isEditing) {
                    true -> R.drawable.secondary_border_layout
                    else -> R.drawable.white_border_layout_thin
                }
        )
    }

    private fun setOnClickListeners(view: View, backPressHandler: () -> Unit) {
        val inputEditText = view.findViewById<EditText>(R.id.discoverSearch_input)
        view.findViewById<ImageView>(R.id.discoverSearch_discardText).setOnClickListener {
            // Clearing counts as a text change, so with search-while-typing on, the debounced
            // stream then calls performSearch with an empty string.
            inputEditText.setText("")
        }

        view.findViewById<ImageView>(R.id.discoverSearch_search).setOnClickListener {
            performSearch(inputEditText.text.toString())
        }
        view.findViewById<TextView>(R.id.discoverSearch_cancel).setOnClickListener {
            backPressHandler.invoke()
        }


    }

    private fun addAfterTextChangedListener(editText: EditText, discardTextButton: ImageView) {
        editText.afterTextChanged {
            discardTextButton.setVisibility(it.isNotEmpty())
        }
        addOnKeyListener(editText)
        // Even with typing search off, the keyboard action and the search icon still trigger
        // searches.
        if (!shouldSearchWhileTyping) return
        performSearchWhileTyping(editText)

    }

    private fun addOnKeyListener(editText: EditText) {
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returns true only for the search action, consuming it; other actions return
                // false so the default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(editText.text.toString())
                    return true
                }
                return false
            }
        })
    }

    private fun performSearchWhileTyping(editText: EditText) {
        // The debounce waits until 300 ms pass with no new change and emits only the latest one.
        // For example, typing three letters 100 ms apart yields one search about 300 ms after the
        // last key. observeOn brings delivery back to the main thread, since debounce emits on
        // RxJava's computation scheduler.
        val searchQueries = editText
                .afterTextChangeEvents()
                .debounce(300, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
        // Assigning through bag disposes any earlier subscription; a null editable is searched as
        // an empty string.
        bag = searchQueries?.subscribe { query ->
            performSearch(query.editable?.toString() ?: "")
        }
    }
}
