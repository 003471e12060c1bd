/*
 * Wraps a ReportFormFragment, built with a factory that creates a ReportFormViewModel from the
 * given session and report type, as the root of a new StackNavigatorFragment, then hands that
 * navigator to the modal presenter.
 */
package net.welvedor.loudly.ui.components.report

import androidx.fragment.app.Fragment
import com.dravalor.android.js.mucoarena.session.Session
import com.dravalor.android.js.navigation.modalPresenter
import net.welvedor.loudly.ui.navigation.StackNavigatorFragment

fun Fragment.showReportFragment(session: Session?, type: ReportFormFragment.ReportType, addModal: Boolean = true) {
    val navigatorFragment = StackNavigatorFragment()
    navigatorFragment.rootFragment = ReportFormFragment {
        ReportFormViewModel(
                session, type
        )
    }
    // With the default addModal = true the navigator goes to addModal, and with false it goes to
    // showModal. A null modalPresenter skips both calls.
    if (addModal) {
        modalPresenter?.addModal(navigatorFragment)
    } else {
        modalPresenter?.showModal(navigatorFragment)
    }
}
