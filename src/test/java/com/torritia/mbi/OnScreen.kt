package com.torritia.mbi

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Whether [view] shows on its window as the host draws it: the window laid out again at the host's default display
 * size (tests lay windows out larger to make rows), then some of the view inside it, with a width and a height.
 * A dialog's window keeps the size the host gave it ([screen] false).
 */
fun onScreen(view: View, screen: Boolean = true): Boolean {
    val root = view.rootView
    if (screen) {
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
        force(root)
        val display = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, display.widthPixels, display.heightPixels)
    }
    return view.isShown && view.getGlobalVisibleRect(Rect())
}
