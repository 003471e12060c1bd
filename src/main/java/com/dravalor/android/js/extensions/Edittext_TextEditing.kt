/*
 * EditText helpers: one forwards each finished edit as a String, the other makes the field
 * read-only while keeping it clickable.
 */
package com.dravalor.android.js.extensions

import android.text.Editable
import android.text.InputType
import android.widget.EditText

fun EditText.afterTextChanged(afterTextChangedString: (String) -> Unit) {
    // Each call adds another listener, and listeners added earlier are not removed.
    this.addTextChangedListener(object : AfterTextChangedWatcher {

        override fun afterTextChanged(input: Editable) {
            afterTextChangedString(input.toString())
        }
    })
}

fun EditText.disableEditing() {
    apply {
        isClickable = true
        isFocusable = false
        inputType = InputType.TYPE_NULL
    }
}
