/*
 * Contract for reading customer categories, one by id or all of them, with each result delivered
 * as a flow of Resource states.
 */
package com.torritia.mbi.domain.usecase.customerCategory

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import kotlinx.coroutines.flow.Flow

interface CustomerCategoryUseCase {
    suspend fun getCustomerCategoryById(customerCategoryId: Long): Flow<Resource<CustomerCategoryDomain>>

    suspend fun getAllCustomerCategory(): Flow<Resource<List<CustomerCategoryDomain>>>

    /**
     * The second overload of getAllCustomerCategory takes the session token, and its refresh flag
     * defaults to false.
     */
    suspend fun getAllCustomerCategory(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<CustomerCategoryDomain>>>
}
