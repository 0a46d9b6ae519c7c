/*
 * Forwards image-upload bookkeeping to ImageDao. It inserts single or batched image rows, exposes
 * per-customer upload and deletion lists as Flows, and records sync results, failures and
 * removals. Its only logic of its own is in updateImage, which picks between two DAO updates, and
 * in updateAndDeleteUploadImage, which fixes one argument.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.ImageEntity
import com.torritia.mbi.data.source.local.room.ImageDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalImageDataSource @Inject constructor(
    private val imageDao: ImageDao
) {

    suspend fun insert(image: ImageEntity){
        return imageDao.insert(image = image)
    }

    suspend fun insertCustomerImage(image: ImageEntity){
        return imageDao.insertCustomerImage(image = image)
    }

    /**
     * This list overload of insert is chosen by argument type, and the whole list goes to the
     * DAO's image parameter.
     */
    suspend fun insert(images: List<ImageEntity>){
        return imageDao.insert(image = images)
    }
    suspend fun insertCustomerImages(customerCode: String, images: List<ImageEntity>){
        return imageDao.insertCustomerImages(customerCode = customerCode, images = images)
    }

    fun getImageUploadNoVisitAndCustomerBind(customerCodes: List<String>): Flow<List<String>> {
        return imageDao.getImageUploadNoVisitAndCustomerBind(customerCodes = customerCodes)
    }

    fun getImageUploadByCustomer(customerCode: String): Flow<List<ImageEntity>> {
        return imageDao.getImageUploadByCustomer(customerCode = customerCode)
    }

    fun getDeleteImageUploadByCustomer(customerCode: String): Flow<List<ImageEntity>> {
        return imageDao.getDeleteImageUpload(customerCode = customerCode)
    }

    /**
     * The third DAO argument is always false here, so callers can set isDeleted but can never pass
     * true in that position.
     */
    suspend fun updateAndDeleteUploadImage(ids: List<Long>, isDeleted: Boolean, customerCode: String) {
        return imageDao.updateAndDeleteUploadImage(ids, isDeleted, false, customerCode)
    }

    /**
     * When imageCode is null, which is the default, the DAO's updateImage runs without a code. Any
     * non-null code goes to updateImageNew instead; for example, updateImage(true, uri, "A1", msg,
     * status) calls updateImageNew with "A1".
     */
    suspend fun updateImage(isSynchronized: Boolean, uri: String, imageCode: String? = null, errorMsg:String, statusUpload:String) {
        return if (imageCode == null) {
            imageDao.updateImage( isSynchronized, uri,  errorMsg, statusUpload)
        } else {
            imageDao.updateImageNew( isSynchronized, uri, imageCode, errorMsg, statusUpload)
        }
    }

    suspend fun updateFailedUpload(errorMsg: String) {
        return imageDao.updateFailedUpload(errorMsg = errorMsg)
    }

    suspend fun deleteItemUploaded(customerCode: String, uri: String) {
        return imageDao.deleteItemUploaded(customerCode = customerCode, uri = uri)
    }

    /**
     * Unlike the other writes in this class, this is not a suspend function, so it runs on the
     * caller's thread.
     */
    fun deleteAllImage() {
        return imageDao.deleteAllImage()
    }
}
