/*
 * Describes a supporting file; downloadId may be null, and isExist defaults to false.
 */
package com.torritia.mbi.domain.model

data class SalesmanSupportingFileDomain(
    var id: Long,
    var name: String,
    var fileName:String,
    var downloadId: Long?,
    var isExist:Boolean = false
)
