/*
 * Callback that UploadFragment gives to UploadAdapter to receive the RetryUploadDomain of a
 * clicked upload row.
 */
package com.torritia.mbi.ui.dashboard.upload

import com.torritia.mbi.domain.model.RetryUploadDomain

interface OnUploadClickListener {
    fun onClick(item: RetryUploadDomain)
}
