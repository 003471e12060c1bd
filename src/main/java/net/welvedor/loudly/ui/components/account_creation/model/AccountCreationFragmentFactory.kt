/*
 * Builds the ordered list of account-creation steps: name, email, password, location and username.
 * Each step pairs text resolved from the Context with a validation predicate and the shared
 * delegate. The caller decides when each step is shown and when to run its predicate. All steps
 * but the last use the continue label; the username step uses the create-account label instead.
 * The validators only check the shape of the input: non-empty text, an email pattern, or a minimum
 * length.
 */
package net.welvedor.loudly.ui.components.account_creation.model

import android.content.Context
import java.util.regex.Matcher
import java.util.regex.Pattern
import net.welvedor.loudly.R

class AccountCreationFragmentFactory {
    companion object {

        /**
         * Returns a new mutable list on each call, and its order is the step order. All strings
         * are resolved when the list is built, so changing the locale later does not update items
         * that already exist.
         */
        fun getAccountCreationItems(
            context: Context,
            source: ProfileCreationItem.Delegate
        ): MutableList<ProfileCreationItem> {
            return mutableListOf(
                ProfileCreationItem(
                    header = context.getString(R.string.accountCreation_nameHeader),
                    description = context.getString(R.string.accountCreation_nameDescription),
                    validationFunction = ::validateName,
                    inputHint = context.getString(R.string.accountCreation_nameHint),
                    nextButton = context.getString(R.string.accountCreation_continue),
                    source = source,
                    type = ItemType.NAME
                ),
                ProfileCreationItem(
                    header = context.getString(R.string.accountCreation_emailHeader),
                    description = context.getString(R.string.accountCreation_emailDescription),
                    validationFunction = ::validateEmail,
                    inputHint = context.getString(R.string.accountCreation_emailHint),
                    nextButton = context.getString(R.string.accountCreation_continue),
                    source = source,
                    type = ItemType.EMAIL
                ),
                ProfileCreationItem(
                    header = context.getString(R.string.accountCreation_passwordHeader),
                    description = context.getString(R.string.accountCreation_passwordDescription),
                    validationFunction = ::validatePassword,
                    inputHint = context.getString(R.string.accountCreation_passwordHint),
                    nextButton = context.getString(R.string.accountCreation_continue),
                    source = source,
                    type = ItemType.PASSWORD
                ),
                appendLocationItem(
                    source, context
                ),
                ProfileCreationItem(
                    header = context.getString(R.string.accountCreation_usernameHeader),
                    description = context.getString(R.string.accountCreation_usernameDescription),
                    validationFunction = ::validateUsername,
                    inputHint = context.getString(R.string.accountCreation_usernameHint),
                    nextButton = context.getString(R.string.accountCreation_createAccount),
                    source = source,
                    type = ItemType.USERNAME
                )
            )
        }

        /**
         * Returns the location item and does not add it anywhere; getAccountCreationItems places
         * it fourth, between password and username.
         */
        private fun appendLocationItem(
            source: ProfileCreationItem.Delegate,
            context: Context
        ) =
            ProfileCreationItem(
                header = context.getString(R.string.locationSelectionHeader),
                description = context.getString(R.string.locationSelectionDescription),
                validationFunction = ::validateLocation,
                inputHint = context.getString(R.string.locationSelectionHint),
                nextButton = context.getString(R.string.accountCreation_continue),
                source = source,
                type = ItemType.LOCATION
            )

        /**
         * Any non-empty string passes, including one made only of spaces such as " ".
         */
        private fun validateName(input: String): Boolean {
            return input.isNotEmpty()
        }

        private fun validateEmail(input: String): Boolean {
            val pattern: Pattern = Pattern.compile(
                "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}",
                Pattern.CASE_INSENSITIVE
            )
            val matcher: Matcher = pattern.matcher(input)
            return matcher.matches()
        }

        private fun validatePassword(input: String): Boolean {
            // count() counts UTF-16 chars, so "abcdefgh" (8) passes, "abcdefg" (7) fails, and an
            // emoji counts as two.
            return input.count() >= 8
        }

        private fun validateLocation(input: String): Boolean {
            // Only the text is checked here; the item's coordinate is not looked at.
            return input.isNotEmpty()
        }

        private fun validateUsername(input: String): Boolean {
            // Needs at least two chars: "ab" passes and "a" fails.
            return input.count() >= 2
        }
    }
}
