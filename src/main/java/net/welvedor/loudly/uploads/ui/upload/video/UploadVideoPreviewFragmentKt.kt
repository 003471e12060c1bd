/*
 * Adds a fragment under a tag only when no fragment with that tag exists, so createNew runs just
 * in that case.
 */
@file:JvmName("UploadVideoPreviewFragmentKt")

package net.welvedor.loudly.uploads.ui.upload.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.addIfNeededLazy(containerViewId: Int, createNew: () -> Fragment, tag: String){
    if(this.findFragmentByTag(tag) == null) {
        this.beginTransaction().add(containerViewId, createNew.invoke(), tag)
            .commit()
    }
}
