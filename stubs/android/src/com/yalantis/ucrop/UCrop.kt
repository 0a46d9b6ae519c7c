// Stand-in for com.yalantis.ucrop.UCrop (uCrop, an image-cropping library), which no package
// registry available to this build serves. It carries only what the app calls: UCrop.of(source,
// destination).getIntent(context) to start the crop screen (UCropActivity) and UCrop.getOutput(intent)
// to read the cropped image's uri from its result.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    /** The intent that starts UCropActivity on this source and destination. */
    fun getIntent(context: Context): Intent =
        Intent(context, UCropActivity::class.java)
            .putExtra(EXTRA_INPUT_URI, source)
            .putExtra(EXTRA_OUTPUT_URI, destination)

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        /** The uri of the cropped image in a successful crop's result intent, or null. */
        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
