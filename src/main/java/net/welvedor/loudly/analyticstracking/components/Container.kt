/*
 * A component that owns an ordered list of child components and becomes their parent when they are
 * added. An invalid name makes invoke return null instead of throwing.
 */
package net.welvedor.loudly.analyticstracking.components

class Container private constructor(name: String): Component(name) {

    companion object {
        operator fun invoke(name: String): Container? {
            return if (!isValidName(name)) null else Container(name)
        }
    }


    val _childComponents: MutableList<Component> = mutableListOf()
    val childComponents: List<Component> get() = this._childComponents


    /**
     * Links the parent first, so adding a container to itself throws and leaves the list
     * unchanged.
     */
    fun addChild(component: Component) {
        component.addToParent(this)
        this._childComponents.add(component)
    }

    /**
     * Removes only the first matching entry and ignores a component that is not in the list.
     */
    internal fun removeChild(component: Component) {
        this._childComponents.indexOf(component).takeIf { it >= 0 }?.let {
            this._childComponents.removeAt(it)
        }
    }
}
