/*
 * Builds the ordered list of crew-creation steps, all sharing one delegate. getItems first creates
 * the name and image steps. It then inserts the location step between them, so the final order is
 * name, location, image. Each step carries its own validator: the name needs 2 to 64 characters,
 * the location must be non-empty, and the image step accepts any input.
 */
package net.welvedor.loudly.ui.components.crewCreation.model

import android.content.Context

import net.welvedor.loudly.R
import net.welvedor.loudly.ui.components.account_creation.model.ItemType
import net.welvedor.loudly.ui.components.account_creation.model.ProfileCreationItem

class CrewCreationItemFactory {
    companion object {
        /**
         * The image step's lambda returns true for every input, and its hint is left empty.
         */
        fun getItems(context: Context, delegate: ProfileCreationItem.Delegate): List<ProfileCreationItem> {
            val items = mutableListOf<ProfileCreationItem>(
                ProfileCreationItem(
                    context.getString(R.string.crewCreation_nameHeader),
                    context.getString(R.string.crewCreation_nameDescription),
                    context.getString(R.string.crewCreation_nameHint),
                    context.getString(R.string.accountCreation_continue),
                    ::validateCrewName,
                    delegate,ItemType.NAME
                ),
                ProfileCreationItem(
                    context.getString(R.string.crewCreation_imageHeader),
                    context.getString(R.string.crewCreation_imageDescription),
                    "",
                    context.getString(R.string.create_crew_capitalized),
                    {_ -> true},
                    delegate,ItemType.IMAGE
                )
            )

            // With two items in the list, size - 1 is 1, so the location step lands between name
            // and image.
            items.appendLocationItemIfNeeded(delegate, context)

            return items
        }

        /**
         * Inserts unconditionally at index size - 1, just before the current last item. On an
         * empty list the index would be -1 and add would throw.
         */
        private fun MutableList<ProfileCreationItem>.appendLocationItemIfNeeded(source: ProfileCreationItem.Delegate, context: Context) {
            add(this.size - 1,
                ProfileCreationItem(
                    context.getString(R.string.crewLocationSelectionHeader),
                    context.getString(R.string.crewLocationSelectionDescription),
                    context.getString(R.string.crewLocationSelectionHint),
                    context.getString(R.string.accountCreation_continue),
                    ::validateLocation,
                    source,ItemType.LOCATION
                )
            )
        }

        private fun validateCrewName(input: String) : Boolean {
            // count() counts UTF-16 chars: "a" fails, "ab" passes, and a 65-char name fails.
            return input.count() >= 2 &&
                    input.count() <= 64
        }

        private fun validateLocation(input: String) : Boolean {
            // Any non-empty string passes, including one made only of spaces.
            return input.isNotEmpty()
        }
    }
}
