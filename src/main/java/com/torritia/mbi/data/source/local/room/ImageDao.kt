/*
 * Manages locally stored images per customer code and tracks their upload state in
 * is_synchronized, status and error_msg. Uploads are marked complete by uri. Removal is either
 * soft (is_deleted_from_device = 1, kept so the deletion can be sent) or a hard row delete. The
 * @Transaction helpers replace all of a customer's images or combine a soft delete with purging
 * that customer's unsent rows.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.ImageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ImageDao {
    @Insert
    suspend fun insert(image: ImageEntity)

    @Insert
    suspend fun insert(image: List<ImageEntity>)
    /**
     * Matches by uri, so every row sharing that uri gets the same result; updateImageNew below
     * also stores the uuid.
     */
    @Query("update image_table set is_synchronized = :isSynchronized, error_msg = :errorMsg, status = :statusUpload where uri = :uri")
    suspend fun updateImage(
        isSynchronized: Boolean,
        uri: String,
        errorMsg: String,
        statusUpload: String,
    )
    @Query("update image_table set is_synchronized = :isSynchronized, error_msg = :errorMsg, status = :statusUpload, uuid = :uuid where uri = :uri")
    suspend fun updateImageNew(
        isSynchronized: Boolean,
        uri: String,
        uuid: String,
        errorMsg: String,
        statusUpload: String,
    )
    @Query("select * from image_table where is_deleted_from_device = 1 and customer_code = :customerCode")
    fun getDeleteImageUpload(customerCode: String): Flow<List<ImageEntity>>

    /**
     * Returns one customer code per matching image row with no DISTINCT, so a customer with three
     * unvisited images appears three times.
     */
    @Query("select customer_code from image_table where customer_code not in (:customerCodes) AND visit_id = 0")
    fun getImageUploadNoVisitAndCustomerBind(customerCodes: List<String>): Flow<List<String>>

    /**
     * Soft delete: rows stay in the table with is_deleted_from_device = 1 so that
     * getDeleteImageUpload can find them for that customer.
     */
    @Query("update image_table set is_deleted_from_device = 1, is_deleted = :isDeleted, is_synchronized = :isSynchronized where imageId in (:ids)")
    suspend fun deleteUploadImage(ids: List<Long>, isDeleted: Boolean, isSynchronized: Boolean)

    @Query("delete from image_table where customer_code = :customerCode and uri = :uri and is_synchronized = 1")
    suspend fun deleteItemUploaded(customerCode: String, uri: String)
    @Query("delete from image_table where customer_code = :customerCode and is_synchronized = 0")
    suspend fun deleteItemNotUploaded(customerCode: String)


    @Query("select * from image_table where customer_code = :customerCode")
    fun getImageUploadByCustomer(customerCode: String): Flow<List<ImageEntity>>

    @Query("delete from image_table where customer_code = :customerCode")
    fun deleteImage(customerCode: String)
    /**
     * Rows whose error_msg is NULL stay untouched, because NULL != "" evaluates to NULL in SQL.
     */
    @Query("update image_table set error_msg = :errorMsg where error_msg != \"\" ")
    suspend fun updateFailedUpload(errorMsg: String)
    @Transaction
    suspend fun insertCustomerImage(image: ImageEntity){
        deleteImage(image.customerCode)
        insert(image)
    }
    @Transaction
    suspend fun insertCustomerImages(customerCode: String, images : List<ImageEntity>){
        deleteImage(customerCode)
        insert(images)
    }
    /**
     * Order matters: when isSynchronized is false, the rows just marked have is_synchronized = 0,
     * so the second step deletes any that belong to customerCode instead of keeping them as
     * pending deletions.
     */
    @Transaction
    suspend fun updateAndDeleteUploadImage(ids: List<Long>, isDeleted: Boolean, isSynchronized: Boolean, customerCode : String){
        deleteUploadImage(ids, isDeleted, isSynchronized)
        deleteItemNotUploaded(customerCode)
    }
    @Query("delete from image_table")
    fun deleteAllImage()
}
