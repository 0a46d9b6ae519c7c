/*
 * Implements the warehouse use case by passing the token and refresh flag straight to the
 * repository's getWarehouse and returning its flow.
 */
package com.torritia.mbi.domain.usecase.warehouse

import com.torritia.mbi.domain.repository.IWarehouseRepository
import javax.inject.Inject

class WarehouseInteractor @Inject constructor(private val warehouseRepository: IWarehouseRepository) :
    WarehouseUseCase {

    override suspend fun getWarehouseList(token: String, isForceRefresh: Boolean) =
        warehouseRepository.getWarehouse(token, isForceRefresh)

}
