/*
 * Implements ImageUseCase by delegating each call to IImageRepository. getImageUploadByCustomer is
 * a plain function that returns the repository's flow, while every write suspends.
 */
package com.torritia.mbi.domain.usecase.image

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.repository.IImageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Forwards every call to IImageRepository unchanged.
 */
class ImageInteractor @Inject constructor(
    private val imageRepository: IImageRepository
) : ImageUseCase {
    override fun getImageUploadByCustomer(customerCode: String): Flow<Resource<List<ImageDomain>>> =
        imageRepository.getImageUploadByCustomer(customerCode)

    /**
     * Both insert overloads accept nullable input, a list with null elements or a null image, and
     * pass it on as given.
     */
    override suspend fun insert(images: List<ImageDomain?>) = imageRepository.insert(images)

    override suspend fun insert(image: ImageDomain?) = imageRepository.insert(image)

    /**
     * ids may contain nulls, and the same isDeleted flag and customerCode apply to every id in the
     * list.
     */
    override suspend fun updateAndDeleteAttachment(ids: List<Long?>, isDeleted: Boolean, customerCode: String) =
        imageRepository.updateAndDeleteAttachment(ids, isDeleted, customerCode)

    override suspend fun updateAndDeleteUploadImage(ids: List<Long?>, isDeleted: Boolean, customerCode: String) =
        imageRepository.updateAndDeleteUploadImage(ids, isDeleted, customerCode)
}
