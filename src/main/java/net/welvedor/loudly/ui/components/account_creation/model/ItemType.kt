/*
 * Tells the delegate which kind of step has finished.
 */
package net.welvedor.loudly.ui.components.account_creation.model

enum class ItemType {
    NAME,
    EMAIL,
    PASSWORD,
    USERNAME,
    FORGOT_PASSWORD,
    LOCATION,
    IMAGE
}
