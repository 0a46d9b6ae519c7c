/*
 * Stores and reads customer images through two local sources, routing each one by its label. Reads
 * wrap the image table's queries in Resource flows on the IO dispatcher, with no Loading step.
 * Writes are suspend calls that drop null inputs before reaching the sources. The update and
 * delete pair forward only the non-null ids, together with the deletion flag and the customer
 * code.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalAttachmentImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.repository.IImageRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Customer photos live in the image table and labelled attachments in the attachment table; an
 * image with a non-blank label is an attachment.
 */
@Singleton
class ImageRepository @Inject constructor(
    private val localImageDataSource: LocalImageDataSource,
    private val localAttachmentImageDataSource: LocalAttachmentImageDataSource
) : IImageRepository {

    /**
     * Emits only Success or Error, with no Loading, so the first value comes from the query
     * itself.
     */
    override fun getImageUploadByCustomer(customerCode: String): Flow<Resource<List<ImageDomain>>> =
        flow<Resource<List<ImageDomain>>> {
            localImageDataSource.getImageUploadByCustomer(customerCode)
                .map { DataMapper.mapImageEntitiesToImageDomain(it) }
                .catch { emit(Resource.Error(it.toString())) }
                .collect { emit(Resource.Success(it)) }
        }.flowOn(Dispatchers.IO)

    /**
     * Same shape as getImageUploadByCustomer, over the local source's delete query for that
     * customer.
     */
    override fun getDeleteImageUploadByCustomer(customerCode: String): Flow<Resource<List<ImageDomain>>> =
        flow<Resource<List<ImageDomain>>> {
            localImageDataSource.getDeleteImageUploadByCustomer(customerCode)
                .map { DataMapper.mapImageEntitiesToImageDomain(it) }
                .catch { emit(Resource.Error(it.toString())) }
                .collect { emit(Resource.Success(it)) }
        }.flowOn(Dispatchers.IO)

    /**
     * Null entries are skipped; the rest replace their customer's images in the image table.
     */
    override suspend fun insert(images: List<ImageDomain?>) {
        // Labels are not checked here, so every image goes to the image table. For example, images
        // for A, B, A make two calls: A with two images and B with one. An empty list makes no
        // call.
        images.filterNotNull().groupBy { it.customerCode }.forEach { (customerCode, customerImages) ->
            localImageDataSource.insertCustomerImages(customerCode, DataMapper.mapImageDomainsToImageEntities(customerImages))
        }
    }

    /**
     * A null image stores nothing.
     */
    override suspend fun insert(image: ImageDomain?, isDeleted: Boolean) {
        image ?: return
        // A null, empty or whitespace-only label sends the image to the image table; any other
        // label sends it to attachments.
        if (image.label.isNullOrBlank()) {
            localImageDataSource.insert(DataMapper.mapImageDomainToImageEntity(image, isDeleted))
        } else {
            localAttachmentImageDataSource.insert(
                DataMapper.mapImageDomainToAttachmentEntity(image, isDeleted)
            )
        }
    }

    override suspend fun updateAndDeleteAttachment(
        ids: List<Long?>,
        isDeleted: Boolean,
        customerCode: String
    ) {
        // A list holding only nulls reaches the source as an empty list.
        localAttachmentImageDataSource.updateAndDeleteAttachment(ids.filterNotNull(), isDeleted, customerCode)
    }

    override suspend fun updateAndDeleteUploadImage(
        ids: List<Long?>,
        isDeleted: Boolean,
        customerCode: String
    ) {
        localImageDataSource.updateAndDeleteUploadImage(ids.filterNotNull(), isDeleted, customerCode)
    }
}
