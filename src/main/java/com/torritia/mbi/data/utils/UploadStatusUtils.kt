/*
 * Holds five upload-state string constants and one more named for uploading a single item.
 */
package com.torritia.mbi.data.utils

object UploadStatusUtils {
    const val WAITING = "waiting"
    const val UPLOADING = "uploading"
    const val NOT_UPLOADED = "not_uploaded"
    const val UPLOADED = "uploaded"
    const val FAILED = "failed"
    const val UPLOAD_ONE_ITEM = "upload_one_item"

}
