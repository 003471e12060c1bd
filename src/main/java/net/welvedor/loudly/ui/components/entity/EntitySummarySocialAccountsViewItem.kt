/*
 * Shows a compound view holding a RecyclerView of social accounts laid out as a grid of up to four
 * columns. updateUI sets the grid's span layout from the account count, then hands the list to the
 * adapter along with the click action. The adapter and layout manager are attached only once the
 * view reaches a window.
 */
package net.welvedor.loudly.ui.components.entity

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravalor.android.js.mucoclient.models.SocialAccount

import net.welvedor.loudly.R

class EntitySummarySocialAccountsViewItem
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        private const val MAX_SOCIAL_ACCOUNTS_NUMBER = 6
        private const val MAX_COLUMN_NUMBER = 4
    }

    init {
        // Inflate this (compound) view
        inflate(context, R.layout.view_social_accounts_list, this)
    }

    // Lazy, so whichever of updateUI or onAttachedToWindow runs first creates it.
    private val manager by lazy { GridLayoutManager(context, MAX_COLUMN_NUMBER) }
    private val socialAccountAdapter = SocialAccountAdapter()

    private val spanSizeLookup by lazy {
        object : GridLayoutManager.SpanSizeLookup() {
            /**
             * With five accounts, positions 0 to 3 take one column each and position 4 takes all
             * four, giving a full-width last row.
             */
            override fun getSpanSize(position: Int) =
                if (position < 4) 1 else 4
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        findViewById<RecyclerView>(R.id.accounts_container).apply {
            adapter = socialAccountAdapter
            layoutManager = manager
        }
    }

    private fun initGridLayoutManager(socialAccounts: List<SocialAccount>) {
        when (socialAccounts.size) {
            MAX_SOCIAL_ACCOUNTS_NUMBER - 1 -> {
                // this means we should have the last row with just one item
                manager.spanCount = MAX_COLUMN_NUMBER
                manager.spanSizeLookup = spanSizeLookup
            }
            // Six accounts become seven items: four fill the first row, then a placeholder and the
            // last two fill three of the four columns.
            MAX_SOCIAL_ACCOUNTS_NUMBER -> {
                // The second row starts with an empty placeholder item
                manager.spanCount = MAX_COLUMN_NUMBER
                manager.spanSizeLookup = GridLayoutManager.DefaultSpanSizeLookup()
                val modList = mutableListOf<SocialAccount>()
                modList.addAll(socialAccounts.subList(0, 4))
                modList.add(SocialAccount.json.empty())
                modList.addAll(socialAccounts.subList(4, socialAccounts.size))
                // Returns early so the unmodified list does not overwrite the padded one.
                return socialAccountAdapter.addData(modList)
            }
            else -> manager.spanCount = socialAccounts.size
        }
        // If in default case we only have to set the data in the adapter
        socialAccountAdapter.addData(socialAccounts)
    }

    fun updateUI(socialAccounts: List<SocialAccount>, action: (SocialAccount) -> Unit) {
        initGridLayoutManager(socialAccounts)
        socialAccountAdapter.clickAction = action
    }
}
