/*
 * A titled group of settings rows. Because items accepts any BaseSettingsItem subtype, different
 * row kinds can mix in one section.
 */
package net.welvedor.loudly.ui.components.settings.model

data class SettingsSection(val title: String,
                           val items: List<BaseSettingsItem>)
