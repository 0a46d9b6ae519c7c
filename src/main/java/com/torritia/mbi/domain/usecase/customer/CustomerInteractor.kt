/*
 * Implements CustomerUseCase on top of the concrete CustomerRepository from the data layer, not on
 * an interface, and forwards every call unchanged. Only getDistance and getCustomer wrap their
 * results in Resource; the lookups return a plain Flow of Customer values.
 */
package com.torritia.mbi.domain.usecase.customer

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.CustomerRepository
import com.torritia.mbi.domain.model.Customer
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CustomerInteractor @Inject constructor(
    private val customerRepository: CustomerRepository
) : CustomerUseCase {
    override suspend fun getCustomersByEmployeeId(employeeId: Long): Flow<List<Customer>> =
        customerRepository.getCustomersByEmployeeId(employeeId)

    override suspend fun getCustomerByCustomerCode(customerCode: String): Flow<Customer> =
        customerRepository.getCustomerByCustomerCode(customerCode)

    override suspend fun getCustomers(): Flow<List<Customer>> = customerRepository.getCustomers()

    /**
     * The expression body returns whatever the repository returns, which has to match the Unit
     * result declared in the interface.
     */
    override suspend fun updateCustomer(customer: Customer) =
        customerRepository.updateCustomer(customer)

    /**
     * Delegates to getDistances, and passes the url string through as given.
     */
    override suspend fun getDistance(url: String): Flow<Resource<List<Double>>> =
        customerRepository.getDistances(url)

    override suspend fun addCustomer(customer: Customer) = customerRepository.addCustomer(customer)

    /**
     * isSynchronize is forwarded with token and employeeId in the same order as declared.
     */
    override suspend fun getCustomer(
        token: String,
        employeeId: Long,
        isSynchronize: Boolean
    ): Flow<Resource<List<Customer>>> =
        customerRepository.getCustomer(token, employeeId, isSynchronize)

}
