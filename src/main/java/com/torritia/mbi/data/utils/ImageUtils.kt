/*
 * Holds image URL parts and a mutable timestamp.
 */
package com.torritia.mbi.data.utils

import com.torritia.mbi.domain.model.ImageDomain

object ImageUtils {
    var BASE_URL = "https://app-server.example"
    const val USER_IMAGE_URL = "/api/employees/"
    const val PRODUCT_IMAGE_URL = "/api/products/"
    var timestamp: String? = null

    fun getImageSequenceMap(input: List<ImageDomain>): Map<String, Int> {
       // Keeps unsynchronized, unlabeled images that have a code. A null sequence becomes 0, and
       // duplicate codes keep the last.
       return input.filter { it.imageCode != null && !it.isSynchronized && it.label == null }
            .map { it.imageCode!! to (it.sequence ?:0) }.toMap()
    }
}
