/*
 * Callback an ElementInjector makes each time it binds an element position.
 */
package net.welvedor.loudly.ui.components.stream

interface ElementCellInjectorDelegate {
    fun <E> elementCellInjector(injector: ElementInjector<E>, position: Int)
}
