/*
 * Process-wide mutable singleton holding upload total and progress counts, both starting null.
 */
package com.torritia.mbi.utils

object TotalUploadHolder {
    var totalUpload: Int? = null
    var currentUpload: Int? = null
}
