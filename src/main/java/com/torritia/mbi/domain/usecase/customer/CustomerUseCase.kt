/*
 * Declares the customer operations as suspend functions: writes return nothing, plain lookups
 * return Flow, and remote-style calls return Flow of Resource.
 */
package com.torritia.mbi.domain.usecase.customer

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import kotlinx.coroutines.flow.Flow

interface CustomerUseCase {
    suspend fun addCustomer(customer:Customer)
    /**
     * isSynchronize defaults to false, so callers must pass true explicitly to request it.
     */
    suspend fun getCustomer(token:String, employeeId:Long, isSynchronize:Boolean=false):Flow<Resource<List<Customer>>>
    suspend fun getCustomerByCustomerCode(customerCode:String):Flow<Customer>
    suspend fun getCustomers():Flow<List<Customer>>
    suspend fun getCustomersByEmployeeId(employeeId:Long):Flow<List<Customer>>
    suspend fun getDistance(url: String): Flow<Resource<List<Double>>>
    suspend fun updateCustomer(customer:Customer)
}
