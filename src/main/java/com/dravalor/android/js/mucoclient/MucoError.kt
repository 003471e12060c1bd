package com.dravalor.android.js.mucoclient

/**
 * Errors of the muco client.
 */
sealed class MucoError(message: String) : Throwable(message) {

    /**
     * Thrown when a required field is missing or has the wrong type during decoding.
     */
    class MALFORMED_JSON : MucoError("The json object is malformed.")
}
