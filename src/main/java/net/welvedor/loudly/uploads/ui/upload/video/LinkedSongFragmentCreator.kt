/*
 * Declares a factory contract whose build method returns a Fragment.
 */
package net.welvedor.loudly.uploads.ui.upload.video

import androidx.fragment.app.Fragment

interface LinkedSongFragmentCreator {
    fun build(): Fragment
}
