/*
 * Holds a named latitude and longitude pair, with one shared placeholder instance in its
 * companion.
 */
package net.welvedor.loudly.mediaplayer.model

data class LocationModel(val latitude:Double, val longitude:Double, val name:String) {
    companion object
    {
        val empty = net.welvedor.loudly.mediaplayer.model.LocationModel(0.0,0.0,"")
    }
}
