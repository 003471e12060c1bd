/*
 * Builds the crew-creation items under Robolectric with a plain Application and checks how the
 * first item validates crew names by length.
 */
package net.welvedor.loudly.ui.components.crewCreation.model

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrewCreationItemFactoryTest {

    /** A crew name has 2 to 64 characters. */
    @Test
    fun crewNameHasTwoToSixtyFourCharacters() {
        // The delegate's next does nothing, because the test calls only the item's validation
        // function.
        val delegate = object : ProfileCreationItem.Delegate {
            override fun next(type: ItemType, input: String, imageUri: Uri?) = Unit
        }
        val name = CrewCreationItemFactory.getItems(RuntimeEnvironment.getApplication(), delegate).first()
        // The four inputs sit on both edges of the range, so 1 and 65 characters fail while 2 and
        // 64 pass.
        assertEquals(listOf(false, true, true, false), listOf("A", "AB", "N".repeat(64), "N".repeat(65)).map(name.validationFunction))
    }
}
