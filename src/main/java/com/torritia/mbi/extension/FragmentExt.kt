/*
 * Hides the soft keyboard for the fragment's view. requireView throws before the view exists, and
 * a null controller does nothing.
 */
package com.torritia.mbi.extension

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() =
    ViewCompat.getWindowInsetsController(requireView())?.hide(WindowInsetsCompat.Type.ime())
