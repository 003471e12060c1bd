/*
 * Links the user-info header to the provider. onAttach subscribes to user-info models and delivers
 * them on the main thread straight to the view. A tap navigates to user details for the provider's
 * user id. onDetach clears the subscription so that onAttach can subscribe again.
 */
package net.welvedor.loudly.mediaplayer.ui.details.userinfo

import com.dravalor.android.js.helpers.NavigationTarget
import com.dravalor.android.js.helpers.Navigator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import net.welvedor.loudly.mediaplayer.ui.discovercard.DiscoverCardModelProvider

class UserInfoPresenter(
        private val navigator: Navigator,
        private val modelProvider: DiscoverCardModelProvider
) {

    private val disposables = CompositeDisposable()
    private var view: View? = null

    fun onAttach(view: View) {
        this.view = view
        modelProvider.userInfoModel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::updateUI)
                .addTo(disposables)
    }

    fun onUserInfoClicked() {
        // The id is read from the provider at tap time rather than taken from a model.
        navigator.navigate(NavigationTarget.UserDetails(modelProvider.userId()))
    }

    fun onDetach() {
        disposables.clear()
        view = null
    }

    interface View {
        fun updateUI(model: UserInfoModel)
    }
}
