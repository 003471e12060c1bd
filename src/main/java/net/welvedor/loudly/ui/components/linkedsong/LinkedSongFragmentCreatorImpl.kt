/*
 * Builds a new LinkedSongFragment on each call so it can be injected where a
 * LinkedSongFragmentCreator is needed.
 */
package net.welvedor.loudly.ui.components.linkedsong

import javax.inject.Inject
import net.welvedor.loudly.uploads.ui.upload.video.LinkedSongFragmentCreator

class LinkedSongFragmentCreatorImpl @Inject constructor() : LinkedSongFragmentCreator {
    override fun build(): LinkedSongFragment {
        return LinkedSongFragment()
    }
}
