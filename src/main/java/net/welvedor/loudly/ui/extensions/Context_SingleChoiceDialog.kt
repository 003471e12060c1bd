/*
 * Builds a single-choice picker dialog from a list of items and hands the chosen state back
 * through a callback. singleChoiceDialog inflates one shared layout and lets
 * adjustDialogBasedOnType set the title, subheader and confirm label for the requested type. It
 * then wires a RecyclerView to a ListAdapter over the items. The anonymous Delegate gives that
 * adapter a way to enable or dim the confirm button. When confirm is tapped, the dialog closes
 * first and the caller's action receives the adapter's currentSelection list.
 */
package net.welvedor.loudly.ui.extensions

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.welvedor.loudly.R

fun Context.singleChoiceDialog(
    items: List<CustomDialogItem>,
    action: (List<Boolean>) -> Unit,
    preSelectedItem: Int? = null,
    dialogType: SingleChoiceDialogType = SingleChoiceDialogType.LinkTrack
): Dialog {
    val builder = MaterialAlertDialogBuilder(this)
    val dialogView = LayoutInflater.from(this).inflate(R.layout.link_song_dialog, null)
    // Each update looks the confirm button up again, and a disabled button is drawn at half
    // opacity so its state is visible.
    val delegate = object : Delegate {
        override fun updateRightButtonState(isEnabled: Boolean) {
            dialogView.findViewById<TextView>(R.id.linkSong_rightButton).isEnabled = isEnabled
            dialogView.findViewById<TextView>(R.id.linkSong_rightButton).alpha = if (isEnabled) 1f else 0.5f
        }
    }
    adjustDialogBasedOnType(dialogType, dialogView)
    dialogView.apply {
        findViewById<RecyclerView>(R.id.linkSong_crews).apply {
            layoutManager = LinearLayoutManager(context)
            hasFixedSize()
            // The adapter gets its own mutable copy of items, so changes it makes never reach the
            // caller's list.
            adapter = ListAdapter(context, items.toMutableList(), delegate)
        }
        // With a preselected index, the confirm button keeps the enabled state it has in the
        // layout. Without one, it starts disabled until the delegate is called.
        preSelectedItem?.let { index ->
            (findViewById<RecyclerView>(R.id.linkSong_crews).adapter as ListAdapter).preSelectedItemIndex = index
        } ?: run {
            delegate.updateRightButtonState(false)
        }
    }
    builder.setView(dialogView)
    val dialog = builder.create()
    dialogView.findViewById<Button>(R.id.linkSong_leftButton).setOnClickListener { dialog.dismiss() }
    // The dialog is dismissed before action runs, so the callback sees it already closed and gets
    // whatever currentSelection returns at tap time.
    dialogView.findViewById<TextView>(R.id.linkSong_rightButton).setOnClickListener {
        dialog.dismiss()
        action((dialogView.findViewById<RecyclerView>(R.id.linkSong_crews).adapter as ListAdapter).currentSelection())
    }
    dialog.setCanceledOnTouchOutside(true)
    return dialog
}

private fun Context.adjustDialogBasedOnType(dialogType: SingleChoiceDialogType, dialogView: View) {
    when(dialogType) {
        SingleChoiceDialogType.LinkTrack -> {
            dialogView.findViewById<TextView>(R.id.linkSong_dialogTitle).text = getString(R.string.link_track)
            dialogView.findViewById<TextView>(R.id.linkSong_subHeader).text = getString(R.string.choose_crew_to_link_track)
            dialogView.findViewById<TextView>(R.id.linkSong_rightButton).text = getString(R.string.done_capitalized)
        }
        SingleChoiceDialogType.InviteUser -> {
            dialogView.findViewById<TextView>(R.id.linkSong_dialogTitle).text = getString(R.string.invite_user)
            dialogView.findViewById<TextView>(R.id.linkSong_subHeader).text = getString(R.string.select_crew_to_invite_user)
            dialogView.findViewById<TextView>(R.id.linkSong_rightButton).text = getString(R.string.invite_capitalized)
        }
    }
}
