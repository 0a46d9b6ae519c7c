/*
 * Passes warehouse reads, inserts and deletes straight through to WarehouseDao, with no logic of
 * its own.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity
import com.torritia.mbi.data.source.local.room.WarehouseDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalWarehouseDataSource @Inject constructor(
    private val warehouseDao: WarehouseDao
) {
    /**
     * Neither suspends nor switches threads, so the DAO call runs on the caller's thread.
     */
    fun insertWarehouse(items: List<WarehouseEntity>) {
        warehouseDao.insertWarehouse(items)
    }

    fun getAllWarehouse(): Flow<List<WarehouseEntity>> {
        return warehouseDao.getAllWarehouse()
    }

    fun deleteAllWarehouse() {
        warehouseDao.deleteAllWarehouse()
    }
}
