/*
 * Exposes the stored geofence as a Flow and stores a new one, handing each call straight to
 * GeofenceDao.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.GeofenceEntity
import com.torritia.mbi.data.source.local.room.GeofenceDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalGeofenceDataSource @Inject constructor(
    private val geofenceDao: GeofenceDao
) {
    fun getGeofence(): Flow<GeofenceEntity?> {
        return geofenceDao.getGeofence()
    }


    /**
     * This is not a suspend function, so the DAO call runs on whichever thread invokes it.
     */
    fun insert(geofence: GeofenceEntity){
        return geofenceDao.insertGeofence(geoFence = geofence)
    }
}
