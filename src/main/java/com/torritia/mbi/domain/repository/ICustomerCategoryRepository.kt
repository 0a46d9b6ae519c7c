/*
 * Declares customer category lookups: one category by id, plus two getAllCustomerCategory
 * overloads. One takes no arguments; the other takes a token and an isForceRefresh flag that
 * defaults to false.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import kotlinx.coroutines.flow.Flow

interface ICustomerCategoryRepository {
    fun getCustomerCategoryById(customerCategoryId: Long): Flow<Resource<CustomerCategoryDomain>>
    fun getAllCustomerCategory(): Flow<Resource<List<CustomerCategoryDomain>>>
    fun getAllCustomerCategory(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<CustomerCategoryDomain>>>
}
