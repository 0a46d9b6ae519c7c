/*
 * Wraps HistoryDao for visit history and holds no state of its own. Reads come back as Flows
 * narrowed by visit id and date, and every write is a suspend call forwarded unchanged to the DAO.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.HistoryEntity
import com.torritia.mbi.data.source.local.room.HistoryDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalHistoryDataSource @Inject constructor(
    private val historyDao: HistoryDao
) {
    /**
     * visitId is handed to the DAO as its visitId argument, and date is passed through unchanged.
     */
    fun getHistoryByDate(visitId: Long, date: String): Flow<List<HistoryEntity>> {
        return historyDao.getHistoryByDate(visitId = visitId, date = date)
    }
    /**
     * The emitted value is nullable, so collectors must handle the case where no row matches.
     */
    fun getLatestHistory(visitId: Long, date: String): Flow<HistoryEntity?> {
        return historyDao.getLatestHistory(visitId = visitId, date = date)
    }

    suspend fun insert(history: HistoryEntity){
        return historyDao.insert(history = history)
    }

    suspend fun update(history: HistoryEntity){
        return historyDao.update(history = history)
    }

    /**
     * Only the end time is passed here. Which rows receive it is decided by the DAO query
     * updateNullEndVisitTime, not by any argument.
     */
    suspend fun updateNullEndDate(endTime: String){
        return historyDao.updateNullEndVisitTime(endTime = endTime)
    }

    /**
     * visitId again maps to the DAO's visitId argument.
     */
    suspend fun deleteCurrentVisitedHistory(visitId: Long){
        return historyDao.deleteCurrentVisitHistoryAndNullEndTime(visitId = visitId)
    }

    /**
     * delete and updateVisitHistories each take a whole list in one call, so callers can batch
     * rows rather than loop over them.
     */
    suspend fun delete(histories: List<HistoryEntity>){
        return historyDao.delete(histories = histories)
    }
    suspend fun updateVisitHistories(histories: List<HistoryEntity>){
        return historyDao.updateVisitHistories(histories = histories)
    }


}
