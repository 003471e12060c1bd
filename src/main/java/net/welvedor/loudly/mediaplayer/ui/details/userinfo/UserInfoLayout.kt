/*
 * Custom layout showing a round user image, a name and a media name from each user-info model.
 * Taps on the name or the image go to the presenter. The presenter subscription starts as soon as
 * the presenter is injected rather than on window attach, and it ends on window detach.
 */
package net.welvedor.loudly.mediaplayer.ui.details.userinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import net.welvedor.loudly.mediaplayer.R

class UserInfoLayout(
        context: Context,
        attrs: AttributeSet
) : ConstraintLayout(context, attrs),
        UserInfoPresenter.View {

    init {
        inflate(context, R.layout.user_info_layout, this)
    }

    private lateinit var presenter: UserInfoPresenter

    fun injectPresenter(presenter: UserInfoPresenter) {
        // onAttach runs before the field is set, since it only needs the view. The field is read
        // later by the click listeners and on detach.
        presenter.onAttach(this)
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<TextView>(R.id.userInfo_name).setOnClickListener { presenter.onUserInfoClicked() }
        findViewById<ImageView>(R.id.userInfo_logo).setOnClickListener { presenter.onUserInfoClicked() }
    }

    override fun updateUI(model: UserInfoModel) {

        // A center crop followed by a circle crop yields a round image, and the placeholder shows
        // until loading finishes.
        val options = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop()))
            .placeholder(R.drawable.user_logo_default)

        Glide.with(this).applyDefaultRequestOptions(options).load(model.imageUrl).into(findViewById<ImageView>(R.id.userInfo_logo))
        findViewById<TextView>(R.id.userInfo_name).text = model.name
        findViewById<TextView>(R.id.userInfo_track).text = model.mediaName
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDetach()
    }
}
