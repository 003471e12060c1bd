/*
 * Restores a stored session, if any, before the main UI is embedded. The stored source is read
 * from defaults, and restoreSession turns it into a session, retrying a limited number of times.
 * Its outcome lands in the _session BehaviorSubject, and each emission there hands the Optional
 * session to MainActivity.
 */
package net.welvedor.loudly.ui.components.login

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.mucoarena.session.SessionSource
import com.dravalor.android.js.mucoclient.http.HttpValidationException
import com.dravalor.android.js.mucoclient.http.isTokenRelated
import com.dravalor.android.js.utility.Optional
import com.dravalor.android.js.utility.asOptional

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.fragment_splash.*

import net.welvedor.loudly.R
import net.welvedor.loudly.services.Services
import net.welvedor.loudly.services.storage.getJsDefaults
import net.welvedor.loudly.ui.BaseFragment
import net.welvedor.loudly.ui.MainActivity

class SplashFragment : BaseFragment() {

    /**
     * Assigning a new handle disposes the previous one, so a retry or the reset in embedMain ends
     * the earlier subscription.
     */
    private var loginHandle: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    /**
     * A var because tryRestoreSession replaces it with a subject already holding None when nothing
     * is stored.
     */
    private var _session = BehaviorSubject.create<Optional<Session>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadSession()
    }

    private fun loadSession() {
        // Must run before the subscription below: the subject may be replaced here, and
        // subscribing first would watch a subject that never emits.
        tryRestoreSession()

        splash_progressBar.visibility = View.VISIBLE

        // A BehaviorSubject replays its current value, so in the None case embedMain runs during
        // this subscribe call.
        _session.subscribe { embedMain() }.disposeOnDestroyView()
    }

    private fun tryRestoreSession() {
        storedSource()
                ?.apply { restoreSession(this) }
                ?: run { _session = BehaviorSubject.createDefault(Optional.None) }
    }

    private fun storedSource(): Single<SessionSource>? {
        context?.getJsDefaults()?.lastUsedSession?.let { return Single.just(it) }
        return null
    }

    /**
     * With the default of 2, a source gets three attempts: errors at 2 and 1 retry, while an error
     * at 0 emits None. Token-related validation errors emit None at once, and any other error is
     * retried.
     */
    private fun restoreSession(storedSource: Single<SessionSource>, retryCount: Int = 2) {
        loginHandle = Services.shared.arena.sessionVia(storedSource)
                .subscribe(
                        { _session.onNext(it.asOptional) },
                        {
                            // Token errors and exhausted retries end without a session
                            val canRetry = (it as? HttpValidationException)?.isTokenRelated() ?: false
                            if (canRetry || retryCount <= 0) {
                                _session.onNext(Optional.None)
                            } else {
                                restoreSession(storedSource, retryCount - 1)
                            }
                        })
    }

    private fun embedMain() {
        val mainActivity = context as? MainActivity ?: return
        loginHandle = null
        val sessionOptional = _session.value ?: Optional.None

        // Posting defers embedding to a later main-looper message, so it never runs inside
        // onViewCreated or the subscription callback.
        Handler(mainActivity.mainLooper).post {
            mainActivity.embedMain(sessionOptional)
        }
    }
}
