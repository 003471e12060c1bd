/*
 * Holds the report form's session and report type, fixed at construction, plus its mutable
 * description text and selected option index.
 */
package net.welvedor.loudly.ui.components.report

import androidx.lifecycle.ViewModel
import com.dravalor.android.js.mucoarena.session.Session

class ReportFormViewModel(
        val session: Session?,
        val type: ReportFormFragment.ReportType
) : ViewModel() {
    var description: String = ""
    var selectedIndex: Int = ReportFormFragment.noOptionSelected
}
