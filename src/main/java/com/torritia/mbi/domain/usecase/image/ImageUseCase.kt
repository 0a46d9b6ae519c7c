/*
 * Contract for images kept per customer code: a flow of one customer's uploaded images, inserts,
 * and bulk flag updates of attachments and uploaded images.
 */
package com.torritia.mbi.domain.usecase.image

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ImageDomain
import kotlinx.coroutines.flow.Flow

interface ImageUseCase {
    fun getImageUploadByCustomer(customerCode: String): Flow<Resource<List<ImageDomain>>>

    suspend fun insert(images: List<ImageDomain?>)

    suspend fun insert(image: ImageDomain?)

    suspend fun updateAndDeleteAttachment(ids: List<Long?>, isDeleted: Boolean, customerCode: String)

    suspend fun updateAndDeleteUploadImage(ids: List<Long?>, isDeleted: Boolean, customerCode: String)
}
