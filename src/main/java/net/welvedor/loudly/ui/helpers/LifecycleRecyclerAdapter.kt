package net.welvedor.loudly.ui.helpers

import androidx.recyclerview.widget.RecyclerView

/* Drives each holder's lifecycle from its attach and recycle events */

abstract class LifecycleRecyclerAdapter<T : LifecycleViewHolder> : RecyclerView.Adapter<T>() {

    /**
     * Attach moves the holder to RESUMED and recycle destroys it; detach without recycle leaves
     * the state unchanged.
     */
    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewRecycled(holder: T) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }
}
