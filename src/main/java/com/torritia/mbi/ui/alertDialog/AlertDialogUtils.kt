/*
 * Builds and shows a warning dialog from a custom layout with two buttons. The negative button
 * runs the caller's action and then dismisses the dialog. The positive button only dismisses it.
 */
package com.torritia.mbi.ui.alertDialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torritia.mbi.R

object AlertDialogUtils {
    fun openDialogWithIcon(
        btnNegativeText: String,
        warningText: String,
        btnPositive: String,
        context: Context,
        negativeAction: () -> Unit
    ) {
        // The dialog is created first so that the click listeners below can dismiss it.
        val dialog = AlertDialog.Builder(context).create()
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent because setView attaches it to the dialog.
        val view = inflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnNegative = view.findViewById<TextView>(R.id.btnNegative)
        btnNegative.text = StringBuilder(btnNegativeText)
        btnNegative.setOnClickListener {
            negativeAction()
            dialog.dismiss()
        }

        val btnPositiveView = view.findViewById<Button>(R.id.btnPositive)
        btnPositiveView.text = btnPositive
        btnPositiveView.setOnClickListener {
            dialog.dismiss()
        }

        val tvWarning = view.findViewById<TextView>(R.id.tvWarning)
        tvWarning.text = StringBuilder(warningText)

        val window = dialog.window
        // A transparent window background leaves only the layout's own background visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(view)
        dialog.show()
    }
}
