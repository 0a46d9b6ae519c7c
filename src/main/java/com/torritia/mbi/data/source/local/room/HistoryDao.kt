/*
 * Stores visit history rows keyed by visit id, with start and end times held as strings. A row
 * whose end_date_time is NULL is an open, unfinished visit entry. The queries read, close and
 * delete these open rows. The two reads return Room Flows that re-emit whenever the history table
 * changes.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torritia.mbi.data.source.local.entitiy.HistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    @Insert
    suspend fun insert(history: HistoryEntity)

    /**
     * IS acts like = but also matches when both sides are NULL, so a null date would pick rows
     * with no start time; the Flow emits null when nothing matches.
     */
    @Query("select * from history where visit_id = :visitId and start_date_time is :date order by start_date_time DESC limit 1")
    fun getLatestHistory(visitId: Long,date: String): Flow<HistoryEntity?>
    @Query("select * from history where visit_id = :visitId and start_date_time is :date order by start_date_time asc")
    fun getHistoryByDate(visitId: Long, date: String): Flow<List<HistoryEntity>>


    @Update
    suspend fun update(history: HistoryEntity)

    @Delete
    suspend fun delete(history: HistoryEntity)
    @Delete
    suspend fun delete(histories: List<HistoryEntity>)

    /**
     * This inserts the given rows; existing rows with the same key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateVisitHistories(histories: List<HistoryEntity>)
    @Query("delete from history where visit_id = :visitId and end_date_time is null ")
    suspend fun deleteCurrentVisitedHistory(visitId: Long)
    /**
     * Not limited to one visit: every open row in the table gets the same end time.
     */
    @Query("update history set end_date_time = :endTime where end_date_time is null ")
    suspend fun updateNullEndVisitTime(endTime : String)
    /**
     * Runs the visit-scoped delete and then a table-wide delete of open rows atomically, so open
     * rows belonging to other visits are removed as well.
     */
    @Transaction
    suspend fun deleteCurrentVisitHistoryAndNullEndTime(visitId: Long){
        deleteCurrentVisitedHistory(visitId)
        deleteNullEndVisitTime()
    }
    @Query("delete from history where end_date_time is null ")
    suspend fun deleteNullEndVisitTime()




}
