/*
 * Distinguishes the two kinds of entity: users and crews.
 */
package net.welvedor.loudly.ui.components.entity

enum class EntityType { USER, CREW }
