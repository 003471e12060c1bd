/*
 * Declares an optional identifier plus an entity type for implementers.
 */
package net.welvedor.loudly.ui.components.entity

interface AvoidingCyclicalNavigation {
    val identifier: String?
    val type: EntityType
}
