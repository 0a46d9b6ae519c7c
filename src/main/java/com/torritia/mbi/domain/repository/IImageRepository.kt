/*
 * Declares image storage per customer code. It reads uploaded and deleted images, inserts images
 * one at a time or in bulk, and updates or deletes attachment and upload-image records by ids.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ImageDomain
import kotlinx.coroutines.flow.Flow

interface IImageRepository {
    fun getImageUploadByCustomer(customerCode: String): Flow<Resource<List<ImageDomain>>>

    fun getDeleteImageUploadByCustomer(customerCode: String): Flow<Resource<List<ImageDomain>>>

    suspend fun insert(images: List<ImageDomain?>)

    /**
     * The single-image insert takes an isDeleted flag that defaults to false, while the list
     * overload has none. Both accept nullable images.
     */
    suspend fun insert(image: ImageDomain?, isDeleted:Boolean = false)

    suspend fun updateAndDeleteAttachment(
        ids: List<Long?>,
        isDeleted: Boolean,
        customerCode: String
    )

    suspend fun updateAndDeleteUploadImage(
        ids: List<Long?>,
        isDeleted: Boolean,
        customerCode: String
    )


}
