/*
 * The complete settings screen model: a page title plus its ordered sections, as produced by
 * SettingsPageBuilder.
 */
package net.welvedor.loudly.ui.components.settings.model

data class SettingsPage(val title: String,
                        val settingsSections: List<SettingsSection>)
