/*
 * Lets media expose a read-only muted flag to callers.
 */
package com.dravalor.android.js.mucoarena.entity

interface AudioMutableMedia {
    val isMuted: Boolean
}
