/*
 * Gives the merchandising feature one route to MerchandisingDao for both the type lookup table and
 * the merchandising records, which are read back as MerchandisingWithType relations. Records are
 * inserted, updated with before and after images, deleted by id or by server id, and marked with
 * upload results. Each call passes its arguments to the DAO unchanged. No method here suspends, so
 * every DAO call runs on the caller's thread.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity
import com.torritia.mbi.data.source.local.relation.MerchandisingWithType
import com.torritia.mbi.data.source.local.room.MerchandisingDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalMerchandisingDataSource @Inject constructor(
    private val merchandisingDao: MerchandisingDao
) {

    /**
     * Type rows go to the DAO's generic insert, while merchandising records use the separately
     * named insertMerchandising methods.
     */
    fun insertMerchandisingType(list: List<MerchandisingTypeEntity>) {
        return merchandisingDao.insert(list)
    }

    fun deleteAllMerchandisingType() {
        return merchandisingDao.deleteAllMerchandisingType()
    }

    fun getMerchandisingType(): Flow<List<MerchandisingTypeEntity>> {
        return merchandisingDao.getMerchandisingType()
    }

    fun insertMerchandising(item: MerchandisingEntity) {
        return merchandisingDao.insertMerchandising(item)
    }

    fun insertMerchandisings(items: List<MerchandisingEntity>) {
        return merchandisingDao.insertMerchandisings(items)
    }

    fun deleteAllMerchandising() {
        return merchandisingDao.deleteAllMerchandising()
    }


    /**
     * description and timestamp are stored through the DAO's parameters of the same names;
     * updateAfter mirrors this for the after photo.
     */
    fun updateBefore(imageUri: String, description: String, timestamp: String, id: Long) {
        return merchandisingDao.updateBefore(imageUri = imageUri, description = description, timestamp = timestamp, id = id)
    }

    fun updateAfter(imageUri: String, description: String, timestamp: String, id: Long) {
        return merchandisingDao.updateAfter(imageUri = imageUri, description = description, timestamp = timestamp, id = id)
    }

    fun getMerchandisingByVisitId(visitId: Long): Flow<List<MerchandisingWithType>> {
        return merchandisingDao.getMerchandisingByVisitId(visitId = visitId)
    }

    fun getMerchandisingById(id: Long): Flow<MerchandisingWithType?> {
        return merchandisingDao.getMerchandisingById(id = id)
    }

    /**
     * Two overloads share this name. This one passes only the id, and the next adds the isDeleted
     * and isSynchronized flags, so which DAO query runs depends on the arguments given.
     */
    fun deleteMerchandisingById(id: Long) {
        return merchandisingDao.deleteMerchandisingById(id = id)
    }

    fun deleteMerchandisingById(id: Long, isDeleted: Boolean, isSynchronized: Boolean) {
        return merchandisingDao.deleteMerchandisingById(id = id, isDeleted = isDeleted, isSynchronized = isSynchronized)
    }

    /**
     * Rows are selected by serverId rather than by the local id that the methods above use.
     */
    fun deleteMerchandisingByServerId(serverId: Long) {
        return merchandisingDao.deleteMerchandisingByServerId(serverId = serverId)
    }

    /**
     * Emits a count for the given visit; the rule for what counts as not complete lives in the DAO
     * query.
     */
    fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int> {
        return merchandisingDao.getCountMerchandiseNotComplete(visitId = visitId)
    }

    fun getDeletedMerchandisingByVisitId(visitId: Long): Flow<List<MerchandisingWithType>> {
        return merchandisingDao.getDeletedMerchandisingByVisitId(visitId = visitId)
    }

    /**
     * Arguments are passed by position, so the order isSynchronized, id, serverId, errorMsg,
     * statusUpload must match the DAO signature. serverId and statusUpload may be null.
     */
    fun updateMerchandising(isSynchronized: Boolean, id: Long, serverId: Long?, errorMsg: String, statusUpload: String?) {
        return merchandisingDao.updateMerchandising(isSynchronized,id, serverId, errorMsg, statusUpload)
    }

}
