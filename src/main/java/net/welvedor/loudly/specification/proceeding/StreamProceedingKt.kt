/*
 * Declares a file-private short alias for StreamProceeding's nested SharedState type.
 */
package net.welvedor.loudly.specification.proceeding

private typealias SharedState<E> = StreamProceeding.SharedState<E>
