/*
 * Forwards customer-category storage to CustomerCategoryDao. It provides a suspend insert of one
 * category, a non-suspending delete, and flows of all categories or of one category by id.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.CustomerCategoryEntity
import com.torritia.mbi.data.source.local.room.CustomerCategoryDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Singleton
class LocalCustomerCategoryDataSource @Inject constructor(
    private val customerCategoryDao: CustomerCategoryDao
) {
    fun getAllCustomerCategory(): Flow<List<CustomerCategoryEntity>> {
        return customerCategoryDao.getAllCustomerCategory()
    }

    /**
     * filterNotNull skips null emissions, so collectors of an unknown id wait rather than receive
     * null.
     */
    fun getCustomerCategoryById(customerCategoryId: Long): Flow<CustomerCategoryEntity> {
        return customerCategoryDao.getCustomerCategoryById(customerCategoryId).filterNotNull()
    }

    /**
     * Takes no argument and forwards to CustomerCategoryDao.delete, so which rows are removed is
     * decided by that DAO.
     */
    fun delete() {
        customerCategoryDao.delete()
    }

    suspend fun insert(category: CustomerCategoryEntity) {
        customerCategoryDao.insert(category)
    }
}
