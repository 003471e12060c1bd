/*
 * Builds a Material list dialog from DialogAction entries and passes titles, optional icons and
 * disabled flags to CustomDialogItemAdapter as parallel lists. Tapping a row runs the matching
 * entry's action by position, so adapter rows must stay in the same order as items. The dialog is
 * created but not shown, and touching outside it cancels it.
 */
package com.dravalor.android.js.extensions

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravalor.android.js.helpers.CustomDialogItemAdapter
import com.dravalor.android.js.utility.R

fun Context.listDialog(items: List<DialogAction>): Dialog {
    val builder = MaterialAlertDialogBuilder(this)
    val titles: MutableList<String> = ArrayList()
    val icons: MutableList<Drawable> = ArrayList()
    val disableItems: MutableList<Boolean> = ArrayList()

    // When no item has an icon, the icons list stays empty instead of holding placeholders.
    val anyIcon = items.any { it.item.icon != null }

    for (item in items){
        titles.add(item.item.title)
        // When any item has an icon, items without one get a transparent placeholder here, so
        // icons and titles stay lined up by index.
        if (anyIcon) icons.add(item.item.icon ?: ColorDrawable(Color.TRANSPARENT))
        disableItems.add(item.item.disabled)
    }

    val adapter = CustomDialogItemAdapter(this, R.layout.dialog_image_source_selection, icons, disableItems)
        .apply{ addAll(titles) }

    builder.setAdapter(adapter) { _, which ->
        items[which].action.invoke()
    }

    val dialog: AlertDialog = builder.create()

    dialog.listView.apply {

        overscrollFooter = ColorDrawable(Color.TRANSPARENT)

        setFooterDividersEnabled(false)
    }

    dialog.setCanceledOnTouchOutside(true)

    return dialog
}
