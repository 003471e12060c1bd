package net.welvedor.loudly.ui.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import net.welvedor.loudly.R

/**
 * Image view that draws a touch ripple through TouchEffectAnimator on top of its image.
 */
class RippleEffectButton : AppCompatImageView {
    //This is reference to touch animator
    private val touchEffectAnimator = TouchEffectAnimator(this)

    //This is duration of touch animation which we took from android system to be consistent
    private val animationDuration: Int = this.resources.getInteger(android.R.integer.config_mediumAnimTime)
    //This is our array of colors to pick from in case we want to provide our library style color
    private var colorArray: Array<Int> = arrayOf(Color.WHITE, Color.GRAY, Color.LTGRAY, Color.DKGRAY)
    //We get color index from style attribute color
    private var color: Int = 0

    constructor(context: Context) : super(context) {
        touchEffectAnimator.setAnimDuration(animationDuration)
        // The empty click listener makes the view clickable, so super.onTouchEvent keeps handling
        // the gesture and the animator receives move and up events.
        setOnClickListener { }
    }

    //Our default constructor, aka xml inflate
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        touchEffectAnimator.setAnimDuration(animationDuration)
        setOnClickListener { }
        initAttrs(attrs)
    }

    //Same as above but with a default style attribute
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        touchEffectAnimator.setAnimDuration(animationDuration)
        setOnClickListener { }
        initAttrs(attrs)
    }

    //We get our custom attributes from xml and apply them
    private fun initAttrs(attrs: AttributeSet) {
        val array = context?.theme?.obtainStyledAttributes(attrs, R.styleable.RippleEffectButton, 0, 0)
        try {
            // The attribute value is used directly as an index into colorArray, so it must be 0 to
            // 3.
            this.color = array?.getInteger(0, 0) ?: 1
        } finally {
            array?.recycle()
        }

        touchEffectAnimator.setEffectColor(colorArray[this.color])
    }

    //We postpone setting clip radius here so that
    //we can be sure that our size is populated properly
    //and such
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The clip radius follows the width, so it is refreshed on every layout pass.
        touchEffectAnimator.setClipRadius(this.width)
    }

    //This is touch event call back
    override fun onTouchEvent(event: MotionEvent): Boolean {
        //We call super because if we returned true it would swallow touch event
        //and would never call click
        val result = super.onTouchEvent(event)

        //We animate our touch effect
        touchEffectAnimator.animateTouchEvent(event)

        return result
    }

    //Android's draw callback
    override fun onDraw(canvas: Canvas) {
        // The ripple is drawn after super so it appears above the image.
        super.onDraw(canvas)

        //We just tell touch effect to draw itself
        touchEffectAnimator.drawRippleOnCanvas(canvas)
    }
}
