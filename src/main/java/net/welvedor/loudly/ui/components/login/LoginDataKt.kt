package net.welvedor.loudly.ui.components.login

import androidx.fragment.app.Fragment

/**
 * Walks up the parent fragments and returns the first one
 * implementing [LoginData], or null if there is none.
 */
val Fragment.loginData: LoginData?
    get() {
        // The search starts at the parent, so a fragment that itself implements LoginData is never
        // returned for itself. With no parent the loop runs once and yields null.
        var result: LoginData?
        var variableToTraverse: Fragment? = this.parentFragment
        do {
            result = variableToTraverse as? LoginData
            variableToTraverse = variableToTraverse?.parentFragment
        } while (result == null && variableToTraverse != null)
        return result
    }
