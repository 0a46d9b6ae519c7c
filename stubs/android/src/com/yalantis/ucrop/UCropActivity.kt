// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop's crop screen), which no package registry
// available to this build serves. It crops nothing: it copies the source image to the destination
// uri and answers RESULT_OK with that uri as the output (RESULT_CANCELED if the copy fails), so the
// caller's crop step runs as with the real library. Registered in AndroidManifest.xml.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.io.FileInputStream
import java.io.FileOutputStream

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
        val copied = source != null && destination != null && runCatching {
            val input = if (source.scheme == "file") FileInputStream(source.path!!) else contentResolver.openInputStream(source)!!
            // uCrop writes its result to a file uri
            val output = if (destination.scheme == "file") FileOutputStream(destination.path!!) else contentResolver.openOutputStream(destination)!!
            input.use { from -> output.use { from.copyTo(it) } }
        }.onFailure { Log.w("UCropActivity", "copy failed", it) }.isSuccess
        if (copied) {
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
