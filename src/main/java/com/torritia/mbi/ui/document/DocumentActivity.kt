/*
 * Only sets the activity_document layout; the fragment in that layout does the work.
 */
package com.torritia.mbi.ui.document

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torritia.mbi.R
import dagger.hilt.android.AndroidEntryPoint

/** Hosts DocumentFragment, which shares this activity's DocumentViewModel. */
@AndroidEntryPoint(AppCompatActivity::class)
class DocumentActivity : Hilt_DocumentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document)
    }
}
