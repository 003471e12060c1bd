/*
 * Lets callers implement TextWatcher by overriding only afterTextChanged, because the other two
 * callbacks default to doing nothing.
 */
package com.dravalor.android.js.extensions

import android.text.TextWatcher

interface AfterTextChangedWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
