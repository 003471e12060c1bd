/*
 * Builds a navigation push from a notification payload whose keys and values are strings. It
 * returns null unless the type header conforms and both the target and the text are present;
 * checkForTypeConformance validates the header before the target is resolved.
 */
package net.welvedor.loudly.services.notifications

import net.welvedor.loudly.externalrequest.DisplayRequestTarget

class NavigationPush(
    val target: DisplayRequestTarget,
    val text: String
) {
    companion object {
        private const val navigationTypePrefix = "loudly"
        private const val navigationTypeIntent = "navigation"
        private const val navigationTypeVersion = "v1"

        const val navigationTargetKey = "target"

        fun from(map: Map<String, String>): NavigationPush? {
            // The type is split on single spaces. For example, "loudly navigation v1 extra" gives
            // four tokens, and it still conforms because only the first three are checked.
            val types = map["type"]?.split(" ") ?: return null
            if (!checkForTypeConformance(types)) {
                return null
            }

            // A missing target is passed on as an empty string, and a null result from
            // DisplayRequestTarget.from drops the whole push.
            val target = DisplayRequestTarget.from(map["target"] ?: "") ?: return null
            val text = map["text"] ?: return null
            return NavigationPush(target, text)
        }

        private fun checkForTypeConformance(types: List<String>): Boolean {
            // When the header has fewer than three tokens, getOrNull yields null for the missing
            // ones, so the comparison fails instead of throwing.
            val prefix = types.getOrNull(0)
            val intent = types.getOrNull(1)
            val version = types.getOrNull(2)
            return ((prefix == navigationTypePrefix) and
                    (intent == navigationTypeIntent) and
                    (version == navigationTypeVersion))
        }
    }
}
