/*
 * Thin wrapper over AbsentReasonDao for absent reasons. Reads come back as a Flow, while insert
 * and delete are non-suspending calls that run on the caller's thread.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.AbsentReasonEntity
import com.torritia.mbi.data.source.local.room.AbsentReasonDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LocalAbsentDataSource @Inject constructor(
    private val absentReasonDao: AbsentReasonDao
) {

    fun getAllAbsentReason(): Flow<List<AbsentReasonEntity>> {
        return absentReasonDao.getAllAbsentReason()
    }

    fun insertAbsentReason(items: List<AbsentReasonEntity>){
        absentReasonDao.insert(items)
    }

    fun deleteAllAbsentReason(){
        absentReasonDao.deleteAllAbsentReason()
    }
}
