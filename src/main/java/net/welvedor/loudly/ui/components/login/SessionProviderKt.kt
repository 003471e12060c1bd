@file:JvmName("SessionProviderKt")

package net.welvedor.loudly.ui.components.login

import androidx.fragment.app.Fragment

// Nearest parent fragment that provides a session, if any
val Fragment.sessionProvider: SessionProvider?
    get() {
        var parent = parentFragment
        // Walks up the parent chain, ending at the first provider or at the top.
        while (parent != null && parent !is SessionProvider) {
            parent = parent.parentFragment
        }

        // Null here means no ancestor implements SessionProvider.
        return parent as SessionProvider?
    }
