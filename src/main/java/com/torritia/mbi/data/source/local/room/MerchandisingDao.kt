/*
 * Stores merchandising entries per visit, each with before and after image, description and date,
 * plus a table of merchandising types that MerchandisingWithType joins in. Deletion is soft,
 * through the is_deleted_from_device flag, so that active and deleted entries of a visit are read
 * by separate queries. Edits reset is_synchronized, and updateMerchandising records the upload
 * outcome and the server id. The count helpers work out how many entries of a visit still lack an
 * after image.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity
import com.torritia.mbi.data.source.local.relation.MerchandisingWithType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Dao
interface MerchandisingDao {
    @Insert
    fun insertMerchandisings(items: List<MerchandisingEntity>)

    @Transaction
    @Query("select * from merchandising where visit_id = :visitId AND is_deleted_from_device = 0")
    fun getMerchandisingByVisitId(visitId: Long): Flow<List<MerchandisingWithType>>

    @Query("select * from merchandising where id = :id")
    fun getMerchandisingById(id: Long): Flow<MerchandisingWithType>

    @Insert
    fun insertMerchandising(item: MerchandisingEntity)

    @Insert
    fun insert(items : List<MerchandisingTypeEntity>)
    @Query("select * from merchandising_type")
    fun getMerchandisingType(): Flow<List<MerchandisingTypeEntity>>

    /**
     * isSynchronized defaults to false, so each edit of the before photo marks the row for upload
     * again; updateAfter below does the same for the after photo.
     */
    @Query("update merchandising set before_image = :imageUri, before_description = :description, before_date = :timestamp, is_synchronized = :isSynchronized where id = :id")
    fun updateBefore(
        imageUri: String,
        description: String,
        timestamp: String,
        id: Long,
        isSynchronized: Boolean = false
    )

    @Query("update merchandising set after_image = :imageUri, after_description = :description, after_date = :timestamp, is_synchronized = :isSynchronized where id = :id")
    fun updateAfter(
        imageUri: String,
        description: String,
        timestamp: String,
        id: Long,
        isSynchronized: Boolean = false
    )

    @Query("update merchandising set is_deleted_from_device = 1 where id= :id ")
    fun deleteMerchandisingById(id: Long)

    /**
     * Unlike the single-argument overload, this sets is_deleted_from_device to 0 while writing the
     * is_deleted and is_synchronized values passed in.
     */
    @Query("update merchandising set is_deleted_from_device = 0, is_deleted = :isDeleted, is_synchronized = :isSynchronized where id= :id ")
    fun deleteMerchandisingById(id: Long, isDeleted:Boolean,isSynchronized:Boolean)

    @Query("update merchandising set is_deleted_from_device = 1 where server_id= :serverId ")
    fun deleteMerchandisingByServerId(serverId: Long)

    /**
     * serverId and statusUpload are nullable, and passing null writes NULL into those columns.
     */
    @Query("update merchandising set is_synchronized = :isSynchronized, server_id = :serverId, error_msg =:errorMsg, status = :statusUpload where id = :id")
    fun updateMerchandising(isSynchronized: Boolean, id: Long, serverId: Long?, errorMsg:String, statusUpload: String?)

    @Transaction
    @Query("select * from merchandising where visit_id = :visitId AND is_deleted_from_device = 1")
    fun getDeletedMerchandisingByVisitId(visitId:Long):Flow<List<MerchandisingWithType>>

    /**
     * An entry counts as complete when after_image is not null.
     */
    @Query("SELECT SUM(CASE WHEN after_image is not null THEN 1 ELSE 0 END) from merchandising where visit_id = :visitId")
    fun getCountMerchandiseComplete(visitId: Long):Int
    @Query("SELECT count(*) from merchandising where visit_id = :visitId")
    fun getCountMerchandise(visitId: Long):Int
    // Returns -1 when the visit has no merchandising at all
    @Transaction
    fun countMerchandiseNotComplete(visitId: Long) : Int{
        val complete = getCountMerchandiseComplete(visitId)
        val count = getCountMerchandise(visitId)
        return if (count == 0) -1 else count - complete
    }
    /**
     * The flow builder runs the counts once for each collection and emits a single value; unlike
     * Room's query Flows, it does not re-emit when the table changes.
     */
    fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int> = flow {
        emit(countMerchandiseNotComplete(visitId))
    }

    /**
     * "where 1" is true for every row, so the whole table is emptied.
     */
    @Query("delete from merchandising where 1")
    fun deleteAllMerchandising()

    @Query("delete from merchandising_type where 1")
    fun deleteAllMerchandisingType()
}
