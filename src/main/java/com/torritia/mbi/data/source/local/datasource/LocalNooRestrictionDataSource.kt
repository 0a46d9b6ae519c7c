/*
 * Combines two DAOs behind one source: NooRestrictionDao for restriction rows and
 * AttachmentFieldDao for attachment fields. Each method goes to exactly one of them. Reads are
 * returned as Flows, and inserts run on the caller's thread because none of them suspends.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.AttachmentFieldEntity
import com.torritia.mbi.data.source.local.entitiy.NooRestrictionEntity
import com.torritia.mbi.data.source.local.room.AttachmentFieldDao
import com.torritia.mbi.data.source.local.room.NooRestrictionDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalNooRestrictionDataSource @Inject constructor(
    private val nooRestrictionDao: NooRestrictionDao,
    private val attachmentFieldDao: AttachmentFieldDao,
) {
    fun getRestrictions(): Flow<List<NooRestrictionEntity>> {
        return nooRestrictionDao.getRestrictions()
    }

    fun getAttachmentField(): Flow<List<AttachmentFieldEntity>> {
        return attachmentFieldDao.getFields()
    }

    fun insertRestrictions(restrictions: List<NooRestrictionEntity>) {
        return nooRestrictionDao.insertRestrictions(restrictions)
    }

    fun insertFields(fields: List<AttachmentFieldEntity>) {
        return attachmentFieldDao.insertFields(fields)
    }

    /**
     * The required variants return subsets chosen by the DAO queries, and this class applies no
     * filtering of its own.
     */
    fun getRequiredRestriction(): Flow<List<NooRestrictionEntity>> {
        return nooRestrictionDao.getRequiredRestriction()
    }

    fun getRequiredAttachment(): Flow<List<AttachmentFieldEntity>> {
        return attachmentFieldDao.getRequiredAttachment()
    }
}
