/*
 * Passes most sales order calls straight through to the injected ISalesOrderRepository.
 * getLocalPromotionHistories queries the repository twice for one customer and employee, once over
 * the current month and once over the current quarter. It turns each result into per-promotion
 * usage counts through getPromotionHistoryDomains and emits both in a single
 * LocalPromotionHistoryDomain. The lookups run on the IO dispatcher, and a thrown exception
 * becomes a Resource.Error rather than reaching the collector.
 */
package com.torritia.mbi.domain.usecase.salesOrder

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.LocalPromotionHistoryDomain
import com.torritia.mbi.domain.model.PromotionHistoryDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.repository.ISalesOrderRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SalesOrderInteractor @Inject constructor(private val salesOrderRepository: ISalesOrderRepository) :
    SalesOrderUseCase {
    override suspend fun getSalesOrderByVisitId(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        return salesOrderRepository.getSalesOrderByVisitId(visitId)
    }

    override suspend fun getLocalPromotionHistories(
        customerCode: String,
        employeeId: Long
    ): Flow<Resource<LocalPromotionHistoryDomain>> {
        return flow<Resource<LocalPromotionHistoryDomain>> {
            val (startOfQuarter, endOfQuarter) = DateUtils.getCurrentQuarter()
            val startOfMonth = DateUtils.getStartOfMonth()
            val endOfMonth = DateUtils.getEndOfMonth()
            // Starts with two empty lists, so a period whose query does not succeed is reported as
            // having no promotion history rather than failing the whole result.
            val localPromotionHistoryDomain = LocalPromotionHistoryDomain(listOf(), listOf())

            // Only the first emission of the repository flow is read; if it is not a Success, or
            // its data is null, monthlyPromotion keeps its empty list.
            salesOrderRepository.getSalesOrderByVisitIds(
                customerCode,
                employeeId,
                startOfMonth,
                endOfMonth
            ).firstOrNull().also {
                if (it is Resource.Success) {
                    it.data?.also { filteredItemOrder ->
                        localPromotionHistoryDomain.monthlyPromotion =
                            getPromotionHistoryDomains(filteredItemOrder)
                    }
                }
            }

            // Same steps as the monthly query, but over the range returned by
            // DateUtils.getCurrentQuarter, filling quarterlyPromotion.
            salesOrderRepository.getSalesOrderByVisitIds(
                customerCode, employeeId, startOfQuarter, endOfQuarter
            ).firstOrNull().also {
                if (it is Resource.Success) {
                    it.data?.also { filteredItemOrder ->
                        localPromotionHistoryDomain.quarterlyPromotion =
                            getPromotionHistoryDomains(filteredItemOrder)
                    }
                }
            }

            emit(Resource.Success(localPromotionHistoryDomain))
        }.catch {
            emit(Resource.Error(it.message))
        }.flowOn(Dispatchers.IO)

    }

    // Counts, per promotion id, how many local (not fetched from server) sales orders applied it
    private fun getPromotionHistoryDomains(listData: List<SalesOrderWithItemsDomain>): MutableList<PromotionHistoryDomain> {
        val mapCheck: HashMap<Long, Int> = hashMapOf()
        val promotionHistories: MutableList<PromotionHistoryDomain> = mutableListOf()
        // Orders with a null salesOrder or a null isFetchedFromServer are dropped too, since
        // neither compares equal to false.
        listData.filter { it.salesOrder?.isFetchedFromServer == false }.forEach { salesOrder ->
            HashMap<Long, Boolean>().also { mapCountPromo ->
                salesOrder.itemOrders.forEach { itemOrder ->
                    if (itemOrder.promotionsApplied.isNotEmpty()) {
                        itemOrder.promotionsApplied.forEach { promo ->
                            if (mapCountPromo[promo.promotionsApplied] == null) {
                                var count = mapCheck[promo.promotionsApplied] ?: 0
                                count++
                                mapCheck[promo.promotionsApplied] = count
                                mapCountPromo[promo.promotionsApplied] = true
                            }
                        }
                    }
                }
            }
        }
        // Builds one PromotionHistoryDomain per promotion id; the list order follows HashMap
        // iteration, so callers should not rely on it.
        mapCheck.forEach {
            promotionHistories.add(
                PromotionHistoryDomain(
                    promotionId = it.key,
                    withinPeriodAppliedNumber = it.value,
                    lastRetrieved = ""
                )
            )
        }

        return promotionHistories
    }

    /**
     * Like the methods below, forwards the call to the repository unchanged, with no extra
     * filtering or error handling here.
     */
    override suspend fun getSalesOrderByVisitIdAndNotSynchronized(visitId: Long): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        return salesOrderRepository.getSalesOrderByVisitIdAndNotSynchronized(visitId)
    }

    override suspend fun getSalesOrderWithItem(salesOrderNumber: String): Flow<Resource<SalesOrderWithItemsDomain>> {
        return salesOrderRepository.getSalesOrderWithItem(salesOrderNumber)
    }

    override suspend fun getSalesOrderByDate(date: String): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        return salesOrderRepository.getSalesOrderByDate(date)
    }

    override suspend fun insert(item: SalesOrderDomain) {
        salesOrderRepository.insert(item)
    }

    override suspend fun insert(items: List<ItemOrderDomain>, soNumber: String) {
        salesOrderRepository.insert(items, soNumber)
    }

    override suspend fun update(item: SalesOrderDomain) {
        salesOrderRepository.update(item)
    }

    override suspend fun deleteItemOrderByIds(ids: List<Long>) {
        salesOrderRepository.deleteItemOrderByIds(ids)
    }

    override suspend fun deleteSalesOrderWithItemBySONumber(soNumber: String) {
        salesOrderRepository.deleteSalesOrderWithItemBySONumber(soNumber)
    }
}
