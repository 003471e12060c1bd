package net.welvedor.loudly.ui.components.stream

/**
 * Other types of Streams require client to request more data / load more chunks
 * to do that, client can implement this interface and then `loadNextChunk` when needed
 * */
interface LoadRequestReceiver {
    /**
     * position is the adapter position that triggered the request for more data.
     */
    fun loadNextChunk(position: Int)
}
