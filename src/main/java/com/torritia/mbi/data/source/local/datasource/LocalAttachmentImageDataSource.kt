/*
 * Holds the local side of attachment-image handling per customer: storing images, updating their
 * upload status, marking or removing uploaded ones, and clearing the table. Every write is a
 * suspend call forwarded to AttachmentImageDao, and the two reads return flows keyed by customer
 * code.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.AttachmentImageEntity
import com.torritia.mbi.data.source.local.room.AttachmentImageDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalAttachmentImageDataSource @Inject constructor(
    private val attachmentImageDao: AttachmentImageDao
) {

    suspend fun insert(attachmentImage: AttachmentImageEntity) {
        return attachmentImageDao.insert(attachmentImage)
    }

    suspend fun insertCustomerAttachment(
        customerCode: String,
        images: List<AttachmentImageEntity>
    ) {
        return attachmentImageDao.insertCustomerAttachments(
            customerCode,
            images
        )
    }

    suspend fun updateAttachment(
        isSynchronized: Boolean,
        uri: String,
        imageCode: String? = null,
        errorMsg: String,
        statusUpload: String
    ) {
        // A null imageCode selects updateAttachment, which takes no image code; any non-null code
        // goes to updateAttachmentNew. Both DAO calls receive the same uri, sync flag, error
        // message and upload status.
        if (imageCode == null) {
            return attachmentImageDao.updateAttachment(isSynchronized, uri, errorMsg, statusUpload)
        } else {
            return attachmentImageDao.updateAttachmentNew(isSynchronized, uri, imageCode, errorMsg,statusUpload)
        }

    }

    fun getAttachmentByCustomer(
        customerCode: String
    ): Flow<List<AttachmentImageEntity>> {
        return attachmentImageDao.getAttachmentUploadByCustomer(customerCode)
    }

    fun getDeleteAttachmentByCustomer(
        customerCode: String
    ): Flow<List<AttachmentImageEntity>> {
        return attachmentImageDao.getDeleteAttachmentUpload(customerCode)
    }

    /**
     * The ids are handed to the DAO together with the customer code, so the update is scoped to
     * both.
     */
    suspend fun updateAndDeleteAttachment(
        ids: List<Long>,
        isDeleted: Boolean,
        customerCode: String
    ) {
        // The DAO's third argument is fixed to false here, so callers choose only the ids, the
        // isDeleted value and the customer code.
        return attachmentImageDao.updateAndDeleteUploadImage(ids, isDeleted, false, customerCode)
    }

    suspend fun deleteItemUploaded(
        customerCode: String,
        uri: String
    ) {
        return attachmentImageDao.deleteItemUploaded(customerCode, uri)
    }
    suspend fun deleteAllAttachment(){
        return attachmentImageDao.deleteAllAttachment()
    }

}
