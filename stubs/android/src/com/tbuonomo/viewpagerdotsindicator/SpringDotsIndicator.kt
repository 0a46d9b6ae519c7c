// Stand-in for SpringDotsIndicator of the dotsindicator library (com.tbuonomo:dotsindicator), which no
// registry this build uses serves: a row of dots, one per page of a ViewPager2, the current page's dot
// highlighted. Only what the app calls: setViewPager2.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class SpringDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val dots = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    init {
        addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows one dot per page of [viewPager2] and follows its current page. */
    fun setViewPager2(viewPager2: ViewPager2) {
        val count = viewPager2.adapter?.itemCount ?: 0
        dots.removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) { index ->
            dots.addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
                setOnClickListener { viewPager2.currentItem = index }
            })
        }
        select(viewPager2.currentItem)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until dots.childCount) {
            dots.getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.parseColor("#1565C0") else Color.parseColor("#BDBDBD"))
            }
        }
    }
}
