/*
 * Builds a search panel from its own layout and acts as the View side of GridSearchPresenter. The
 * presenter is supplied after construction through injectPresenter, which attaches this view and
 * feeds the presenter the grid's empty-view observable, the selection observable, input text
 * changes and empty-button clicks. The presenter answers through the View overrides, which show or
 * hide the grid and the empty state, filter or add grid items, set texts, hide the keyboard and
 * show dialogs. The presenter is detached when the view leaves the window, so injectPresenter must
 * have run before then.
 */
package net.welvedor.loudly.uploads.ui.helpers.grid

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.dravalor.android.js.extensions.afterTextChanged
import com.dravalor.android.js.extensions.hideKeyboardFrom
import com.dravalor.android.js.extensions.setVisibility
import net.welvedor.loudly.ui.extensions.showConfirmationDialog
import net.welvedor.loudly.uploads.R

class GridSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), GridSearchPresenter.View {

    /**
     * Set only by injectPresenter; onDetachedFromWindow reads it, so reaching that without an
     * injected presenter throws.
     */
    private lateinit var presenter: GridSearchPresenter

    init {
        inflate(context, R.layout.grid_search_view, this)
    }

    fun injectPresenter(presenter: GridSearchPresenter) {
        this.presenter = presenter
        initPresenter()
    }

    private fun initPresenter() {
        presenter.onAttach(this)
        presenter.addOnEmptyViewObservable(findViewById<GridButtonView>(R.id.searchView_items).onEmptyView)
        // Selection comes from GridButtonSelectionHelper rather than from this view's grid
        // instance.
        presenter.addOnSelectedItemsObservable(GridButtonSelectionHelper.selectedItems)
        findViewById<TextInputEditText>(R.id.searchView_input).afterTextChanged {
            presenter.afterInputTextChanged(it)
        }
        findViewById<MaterialButton>(R.id.searchView_emptyButton).setOnClickListener {
            // Reads the button's label at click time, so the presenter gets whatever text
            // setEmptyButtonText last set.
            presenter.onEmptyButtonClick(findViewById<MaterialButton>(R.id.searchView_emptyButton).text.toString())
        }
    }

    override fun addItem(item: String) = findViewById<GridButtonView>(R.id.searchView_items).addItem(item)
    override fun setInputText(text: String) = findViewById<TextInputEditText>(R.id.searchView_input).setText(text)
    override fun setEmptyViewVisibility(isVisible: Boolean) = findViewById<ConstraintLayout>(R.id.searchView_empty).setVisibility(isVisible)
    override fun setItemVisibility(isVisible: Boolean) = findViewById<GridButtonView>(R.id.searchView_items).setVisibility(isVisible)
    override fun filterItems(text: String) = findViewById<GridButtonView>(R.id.searchView_items).filter(text)
    override fun setEmptyButtonText(text: String) = findViewById<MaterialButton>(R.id.searchView_emptyButton).setText(text)
    override fun hideKeyboard() = context.hideKeyboardFrom(this)
    /**
     * Both ids are resolved to strings here; the description goes first and the title second to
     * showConfirmationDialog.
     */
    override fun displayDialog(title: Int, descriptionResource: Int) {
        context?.let { safeContext->
            safeContext.showConfirmationDialog(
                context.getString(descriptionResource),
                context.getString(title)
            )
        }
    }

    fun setItems(items: List<String>) =
        findViewById<GridButtonView>(R.id.searchView_items).setItems(items)
    fun unSelectItem(text: String) =
        findViewById<GridButtonView>(R.id.searchView_items).unSelectItem(text)

    /**
     * Detaching the presenter ends its link to this view once the panel is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDetach()
    }

}
