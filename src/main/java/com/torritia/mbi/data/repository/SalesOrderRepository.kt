/*
 * Serves sales orders and their item lines from local storage to the domain layer, and writes
 * domain orders back. Each read wraps a data-source flow, converts each emitted entity result
 * through DataMapper into domain objects, and re-emits it as Resource.Success, with the upstream
 * work moved to the IO dispatcher. Writes map domain objects into entities before handing them to
 * LocalSalesOrderDataSource, and inserted or updated orders are always stored with isSynchronize
 * false. Only the period lookup uses LocalVisitDataSource, chaining its visit result into the
 * sales-order query.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalSalesOrderDataSource
import com.torritia.mbi.data.source.local.datasource.LocalVisitDataSource
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.repository.ISalesOrderRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Scoped as a singleton, so the injector gives every consumer the same instance and the same data
 * sources.
 */
@Singleton
class SalesOrderRepository @Inject constructor(
    private val localVisitDataSource: LocalVisitDataSource,
    internal val localSalesOrderDataSource: LocalSalesOrderDataSource,
) : ISalesOrderRepository {

    override fun getSalesOrderByVisitId(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        // Every result is emitted as Resource.Success and no loading or error state is produced,
        // so an exception from the data source or mapper reaches the collector as a flow failure.
        // flowOn(Dispatchers.IO) moves the query and mapping off the collector's dispatcher
        // without changing where the collector itself runs.
        return flow {
            localSalesOrderDataSource
                .getSalesOrderByVisitId(visitId)
                .map { it -> DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(it) }
                .collect {
                    emit(Resource.Success(data = it))
                }
        }
            .flowOn(Dispatchers.IO)
    }

    // Looks up the customer's visit ids in the period, then loads the sales orders of those visits.
    override fun getSalesOrderByVisitIds(
        customerCode: String, employeeId: Long, startDate: String, endDate: String,
    ): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        // Each value from the visit flow goes straight into the sales-order query, and that inner
        // flow is collected inside the outer collect, so its results are emitted before the next
        // visit value is handled.
        return flow {
            localVisitDataSource
                .getVisitByCustomerCodePerMonth(customerCode, employeeId, startDate, endDate)
                .collect { visitId ->
                    localSalesOrderDataSource
                        .getSalesOrderByVisitIds(visitId)
                        .map { it -> DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(it) }
                        .collect { emit(Resource.Success(data = it)) }
                }
        }
            .flowOn(Dispatchers.IO)
    }

    override fun getSalesOrderByVisitIdAndNotSynchronized(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        // Same wrapping as getSalesOrderByVisitId, differing only in which data-source query it
        // reads.
        return flow {
            localSalesOrderDataSource
                .getSalesOrderByVisitIdAndNotSynchronized(visitId)
                .map { it -> DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(it) }
                .collect {
                    emit(Resource.Success(data = it))
                }
        }
            .flowOn(Dispatchers.IO)
    }

    override fun getSalesOrderWithItem(salesOrderNumber: String): Flow<Resource<SalesOrderWithItemsDomain>> {
        // Emits one order with its items rather than a list, so it uses the singular mapper.
        return flow {
            localSalesOrderDataSource
                .getSalesOrderWithItems(salesOrderNumber)
                .map { it -> DataMapper.mapSalesOrderWithItemOrderToSalesOrderDomain(it) }
                .collect {
                    emit(Resource.Success(data = it))
                }
        }
            .flowOn(Dispatchers.IO)
    }

    override fun getSalesOrderByDate(date: String): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        return flow {
            localSalesOrderDataSource
                .getSalesOrderByDate(date)
                .map { DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(it) }
                .collect {
                    emit(Resource.Success(data = it))
                }
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the other writes this has no withContext, so the insert runs in the caller's
     * coroutine context.
     */
    override suspend fun insert(item: SalesOrderDomain) {
        localSalesOrderDataSource.insert(DataMapper.mapSalesOrderDomainToSalesOrderEntity(item, isSynchronize = false))
    }

    /**
     * soNumber is passed to the mapper together with the list, linking the item entities to their
     * order.
     */
    override suspend fun insert(items: List<ItemOrderDomain>, soNumber: String) {
        withContext(Dispatchers.IO) {
            localSalesOrderDataSource.insert(
                DataMapper.mapItemOrderDomainsToItemOrderEntities(items, soNumber)
            )
        }
    }

    /**
     * The edited order is written with isSynchronize false, so an order that was synchronised
     * before is stored as unsynchronised again after an update.
     */
    override suspend fun update(item: SalesOrderDomain) {
        withContext(Dispatchers.IO) {
            localSalesOrderDataSource.update(
                DataMapper.mapSalesOrderDomainToSalesOrderEntity(item, isSynchronize = false)
            )
        }
    }

    override suspend fun deleteItemOrderByIds(ids: List<Long>) {
        withContext(Dispatchers.IO) {
            localSalesOrderDataSource.deleteItemOrderByIds(ids)
        }
    }

    /**
     * Removes the order with this number and its items through a single data-source call on the IO
     * dispatcher.
     */
    override suspend fun deleteSalesOrderWithItemBySONumber(soNumber: String) {
        withContext(Dispatchers.IO) {
            localSalesOrderDataSource.deleteSalesOrderWithItemBySONumber(soNumber)
        }
    }
}
