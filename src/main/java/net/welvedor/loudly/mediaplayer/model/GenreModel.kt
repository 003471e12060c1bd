/*
 * A genre given as an identifier plus a name, with no behavior.
 */
package net.welvedor.loudly.mediaplayer.model

data class GenreModel(
    val id: String,
    val name: String,
)
