/*
 * Shows a Snackbar anchored to this view, with custom colors and one action button. The duration
 * takes Snackbar's LENGTH constants or a millisecond value. The colors are color ints, not
 * resource ids.
 */
package com.torritia.mbi.extension

import android.view.View
import com.google.android.material.snackbar.Snackbar

fun View.showSnackBar(
    msg: String,
    snackBarDuration: Int,
    backgroundColor: Int,
    textColor: Int,
    actionText: String,
    actionTextColor: Int,
    listener: View.OnClickListener
) {
    Snackbar.make(this, msg, snackBarDuration)
        .setBackgroundTint(backgroundColor)
        .setTextColor(textColor)
        .setAction(actionText, listener)
        .setActionTextColor(actionTextColor)
        .show()
}
