/*
 * Keeps at most one geofence row stored: insertGeofence empties the table and inserts the new row
 * in one Room transaction, and getGeofence streams the table's contents as a Flow.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.GeofenceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface GeofenceDao {
    @Insert
    fun insert(geoFence: GeofenceEntity)
    @Transaction
    fun insertGeofence(geoFence: GeofenceEntity){
        // Clearing first keeps the table at a single row; if the insert fails, the transaction
        // rolls back the delete too.
        deleteGeofence()
        insert(geoFence)
    }
    @Query("delete from geofence")
    fun deleteGeofence()
    @Query("select * from geofence")
    fun getGeofence(): Flow<GeofenceEntity>
}
