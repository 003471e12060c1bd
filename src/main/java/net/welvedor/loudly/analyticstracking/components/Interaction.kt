/*
 * A leaf component for user interactions, created through invoke, which returns null for an
 * invalid name instead of throwing.
 */
package net.welvedor.loudly.analyticstracking.components

class Interaction private constructor(name: String): Component(name) {
    companion object {
        operator fun invoke(name: String): Interaction? {
            if (!isValidName(name))  return null
            return Interaction(name)
        }
    }
}
