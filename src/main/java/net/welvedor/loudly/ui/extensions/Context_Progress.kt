/*
 * Adds Context extensions that show a blocking, indeterminate progress dialog and build Material
 * alert dialogs. The two withProgressDisplay wrappers open a progress dialog when the returned
 * stream is subscribed, pass the upstream result on to the new emitter, and dismiss the dialog on
 * termination or disposal. Both the context and the dialog are held only through weak references,
 * so a collected context means no dialog is shown and dismissal does nothing. Both createDialog
 * overloads end in the Pair variant, and showConfirmationDialog is confirmationDialog followed by
 * show().
 */
package net.welvedor.loudly.ui.extensions

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context

import androidx.annotation.StringRes

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravalor.android.js.utility.R

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import java.lang.ref.WeakReference

/**
 * With shouldShow false the dialog is fully configured but returned unshown, so the caller decides
 * when to show it.
 */
fun Context.showProgress(message: String? = getString(R.string.progress_message), shouldShow: Boolean = true): Dialog =
    ProgressDialog(this, R.style.JamProgressDialog).apply {
        setMessage(message)
        isIndeterminate = true
        // Back presses and outside taps cannot close it, so only an explicit dismiss() removes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (shouldShow) {
            show()
        }
    }

fun Context.showProgress(@StringRes messageId: Int): Dialog = showProgress(resources.getString(messageId))

/**
 * The dialog is created inside create, so nothing appears until subscription and each subscriber
 * gets its own dialog; a non-null messageId goes through the resource overload.
 */
fun <T: Any> Single<T>.withProgressDisplay(context: Context?, messageId: Int? = null): Single<T> {
    val weakContext = WeakReference(context)
    return Single.create<T> { emitter ->
        val dialog = if (messageId != null) {
            WeakReference(weakContext.get()?.showProgress(messageId))
        } else {
            WeakReference(weakContext.get()?.showProgress())
        }
        // Dismisses on both success and error, before the result reaches the emitter, and also
        // when the subscription is disposed first.
        this.doOnEvent {_, _ -> dialog.get()?.dismiss() }
            .doOnDispose { dialog.get()?.dismiss() }
            .subscribeBy(onError = emitter::onError, onSuccess = emitter::onSuccess).let(emitter::setDisposable)

    }
}
/**
 * Follows the same subscription-time pattern as the Single variant, so each subscription opens its
 * own dialog.
 */
fun Completable.withProgressDisplay(context: Context?, messageId: Int? = null): Completable {
    val weakContext = WeakReference(context)
    return Completable.create { emitter ->
        val dialog = if (messageId != null) {
            WeakReference(weakContext.get()?.showProgress(messageId))
        } else {
            WeakReference(weakContext.get()?.showProgress())
        }
        // Unlike the Single variant, the dialog is dismissed only after the emitter has been
        // notified, or on disposal.
        this.doAfterTerminate { dialog.get()?.dismiss() }
            .doOnDispose { dialog.get()?.dismiss() }
            .subscribeBy(onError = emitter::onError, onComplete = emitter::onComplete).let(emitter::setDisposable)

    }
}
/**
 * A null positiveButton leaves only the negative button; the title defaults to an empty string.
 */
fun Context.createDialog(
    message: String?,
    title: String = "",
    negativeButtonText: String,
    positiveButton: Pair<String, () -> Unit>?
): Dialog =
    MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeButtonText, DoNothingClickListener)
        .apply {
            positiveButton?.let { (title,action) ->
                setPositiveButton(title) { _, _ -> action() }
            }
        }
        .create()

/**
 * This overload always passes a non-null pair, so its dialog always has a positive button.
 */
fun Context.createDialog(message: String?,
                         title: String = "",
                         negativeButtonText: String = "",
                         positiveButtonText: String,
                         positiveButtonAction: () -> Unit = {}): Dialog = createDialog(message, title, negativeButtonText, positiveButtonText to positiveButtonAction)

/**
 * Returns the dialog without showing it; a null action still leaves the single button in place.
 */
fun Context.confirmationDialog(message: String?, title: String = "", buttonTitle: String = getString(R.string.modal_display_ok), action: (() -> Unit)? = null): Dialog =
    MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(buttonTitle) {_, _ -> action?.invoke()}
        .create()

fun Context.showConfirmationDialog(message: String?, title: String = "", buttonTitle: String = getString(R.string.modal_display_ok), action: (() -> Unit)? = null) {
    confirmationDialog(message, title, buttonTitle, action).show()
}
