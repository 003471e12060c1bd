/*
 * View holder for an empty-list cell: tapping the sub-header asks the delegate to reload, and
 * assigning layoutResource fills the placeholder ViewStub with that layout, then tells the
 * callback.
 */
package net.welvedor.loudly.ui.components.stream

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.welvedor.loudly.R

class EmptyStateCell(val view: View) : RecyclerView.ViewHolder(view) {

    interface Delegate {
        fun requestReload(source: EmptyStateCell)
    }

    /**
     * Inflation happens at most once: after inflate the stub leaves the hierarchy, so later
     * assignments find no stub (null, or a non-stub view caught as ClassCastException) and only
     * store the value.
     */
    var layoutResource: Int = 0
        set(value) {
            field = value

            inflateLayout(value)
        }

    init {
        // The delegate is read at click time, so it may be set after construction.
        view.findViewById<TextView>(R.id.refreshEmpty_subHeader).setOnClickListener {
            delegate?.requestReload(this@EmptyStateCell)
        }
    }

    var delegate: EmptyStateCell.Delegate? = null

    var callback: ViewInflatedCallback? = null

    private fun inflateLayout(resource: Int) {
        viewStub()?.also {
            it.layoutResource = resource
            it.inflate()

            callback?.onViewInflated(view)
        }
    }

    private fun viewStub(): ViewStub? {
        return try {
            view.findViewById<ViewStub>(R.id.refreshEmpty_placeholder)
        } catch (e: ClassCastException) {
            null
        }
    }

    fun hideTapToRefresh() {
        view.findViewById<TextView>(R.id.refreshEmpty_subHeader).apply {
            setVisibility(View.GONE)
        }
    }
}
