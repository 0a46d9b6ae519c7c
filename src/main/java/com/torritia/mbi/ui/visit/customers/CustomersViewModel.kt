/*
 * Gives the customer list screen flows of one employee's customers and visits, each passed
 * straight from its Hilt-injected use case.
 */
package com.torritia.mbi.ui.visit.customers

import androidx.lifecycle.ViewModel
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class CustomersViewModel @Inject constructor(
    private val customerUseCase: CustomerUseCase,
    private val visitUseCase: VisitUseCase
) : ViewModel() {

    /**
     * Both functions suspend, so callers must be in a coroutine before they collect the returned
     * flow.
     */
    suspend fun getCustomersByEmployeeId(employeeId: Long): Flow<List<Customer>> =
        customerUseCase.getCustomersByEmployeeId(employeeId)

    suspend fun getVisits(employeeId: Long): Flow<List<Visit>> =
        visitUseCase.getVisits(employeeId)

}
