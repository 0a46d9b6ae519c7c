/*
 * Declares customer operations: fetching an employee's customers with a token, adding and updating
 * a customer, and reading distances.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import kotlinx.coroutines.flow.Flow

interface ICustomerRepository {

    suspend fun getCustomer(
        token: String,
        employeeId: Long,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<Customer>>>

    suspend fun addCustomer(customer: Customer)

    suspend fun updateCustomer(customer: Customer)

    /**
     * Takes a url string rather than a token and yields a list of Double values.
     */
    suspend fun getDistances(url: String): Flow<Resource<List<Double>>>

}
