/*
 * Tracks attachment images per customer code, with flags for sync state, local deletion, status
 * and error text. The transactional methods replace a customer's rows wholesale. The update
 * methods record upload results by uri or uuid, and updateFailedUpload sweeps unfinished rows into
 * FAILED_UPLOAD.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.AttachmentImageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AttachmentImageDao {


    @Query("DELETE FROM attachment_image_upload WHERE customer_code =:customerCode")
    fun deleteAttachment(customerCode: String)


    /**
     * The delete and insert share one transaction, so the customer ends up with exactly this
     * attachment, and a failed insert restores the old rows.
     */
    @Transaction
    suspend fun insertCustomerAttachment(attachmentImage: AttachmentImageEntity) {
        deleteAttachment(attachmentImage.customerCode)
        insert(attachmentImage)
    }

    /**
     * Replace customer's attachments with given attachments
     *
     * @param customerCode
     * @param attachmentImages
     */
    @Transaction
    suspend fun insertCustomerAttachments(
        customerCode: String,
        attachmentImages: List<AttachmentImageEntity>
    ) {
        deleteAttachment(customerCode)
        insert(attachmentImages)
    }

    @Query("SELECT * FROM attachment_image_upload WHERE customer_code = :customerCode")
    fun getAttachmentUploadByCustomer(customerCode: String): Flow<List<AttachmentImageEntity>>

    /**
     * A row is deleted only if its id is in the list and both flags match, so a listed id whose
     * flags differ is kept.
     */
    @Query(
        "DELETE FROM attachment_image_upload WHERE id in (:ids)  " +
            "AND isLocalDeleted= :isDeleted AND isSynchronized =:isSynchronized "
    )
    suspend fun deleteUploadAttachment(
        ids: List<Long>?,
        isDeleted: Boolean,
        isSynchronized: Boolean
    )

    @Query("DELETE FROM attachment_image_upload WHERE isSynchronized = 0 AND customer_code =:customerCode")
    suspend fun deleteItemNotUploaded(customerCode: String?)

    @Query("DELETE FROM attachment_image_upload WHERE uri =:uri AND customer_code =:customerCode")
    suspend fun deleteItemUploaded(customerCode: String, uri: String)


    @Query("SELECT * FROM attachment_image_upload WHERE isLocalDeleted = 1 AND customer_code = :customerCode")
    fun getDeleteAttachmentUpload(customerCode: String): Flow<List<AttachmentImageEntity>>

    /**
     * Runs two deletes in one transaction. The first removes the listed ids with matching flags,
     * across every customer. The second removes every unsynchronized row of customerCode. For
     * example, ids [1, 2] with both flags true removes rows 1 and 2 if they are synced and marked
     * deleted, plus all of the customer's unsynced rows.
     */
    @Transaction
    suspend fun updateAndDeleteUploadImage(
        ids: List<Long>?,
        isDeleted: Boolean,
        isSynchronized: Boolean,
        customerCode: String
    ) {
        deleteUploadAttachment(ids, isDeleted, isSynchronized)
        deleteItemNotUploaded(customerCode)
    }

    /**
     * Matches on uri and status rather than id, so every row sharing that uri and status gets the
     * same sync flag and error message.
     */
    @Query("UPDATE attachment_image_upload SET isSynchronized = :isSynchronized, errorMessage =:errorMsg WHERE uri =:uri AND status =:statusUpload ")
    suspend fun updateAttachment(
        isSynchronized: Boolean,
        uri: String,
        errorMsg: String,
        statusUpload: String,
    )

    /**
     * Works like updateAttachment but is keyed by uuid, so it can also overwrite uri, which
     * updateAttachment uses as its match key.
     */
    @Query("UPDATE attachment_image_upload SET isSynchronized = :isSynchronized, uri = :uri, errorMessage =:errorMsg WHERE uuid =:uuid AND status =:statusUpload ")
    suspend fun updateAttachmentNew(
        isSynchronized: Boolean,
        uri: String,
        uuid: String,
        errorMsg: String,
        statusUpload: String,
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(attachmentImage: AttachmentImageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(attachmentImages: List<AttachmentImageEntity>)


    /**
     * Targets unsynchronized rows that are not locally deleted and whose status is FAILED_UPLOAD
     * or DOCUMENT_UPLOADED. Both groups end as FAILED_UPLOAD with the new error message, while
     * deleted or synchronized rows are left alone.
     */
    @Query(
        "UPDATE attachment_image_upload  SET status = 'FAILED_UPLOAD', isLocalDeleted = 0," +
            "  errorMessage = :errorMsg WHERE  (isLocalDeleted = 0 " +
            "AND isSynchronized = 0 AND  status = 'FAILED_UPLOAD' ) OR (status = 'DOCUMENT_UPLOADED' AND isLocalDeleted = 0 " +
            " AND  isSynchronized = 0 )"
    )
    suspend fun updateFailedUpload(errorMsg: String?)


    /**
     * Returns one code per row with no DISTINCT, so a customer with three attachments outside the
     * list appears three times.
     */
    @Query("SELECT customer_code FROM attachment_image_upload WHERE customer_code NOT IN (:customerCodes)")
    fun getAttachmentUploadNoVisitAndCustomerBind(customerCodes: List<String>): Flow<List<String>>

    @Query("DELETE FROM attachment_image_upload")
    suspend fun deleteAllAttachment()


}
