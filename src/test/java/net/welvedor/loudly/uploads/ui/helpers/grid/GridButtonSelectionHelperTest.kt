package net.welvedor.loudly.uploads.ui.helpers.grid

import org.junit.Assert.assertEquals
import org.junit.Test

class GridButtonSelectionHelperTest {

    /** Unselecting a genre that the user typed in leaves the grid's selected button shown as selected. */
    @Test
    fun unselectingATypedGenreTogglesNoGridButton() {
        val toggled = mutableListOf<Int>()
        GridButtonSelectionHelper.viewHolderForPosition = { toggled += it; null }
        GridButtonSelectionHelper.onItemSelected(1, false, "Pop")
        GridButtonSelectionHelper.addSelectedItem("Zydeco")
        GridButtonSelectionHelper.unSelectItem("Zydeco")
        GridButtonSelectionHelper.clear()

        assertEquals(1, toggled.count { it == 1 })
    }
}
