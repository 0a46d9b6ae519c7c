/*
 * Exposes customer, visit and uploaded-image data to the existing-customer screen. Each call
 * passes its arguments straight through to one of the three injected use cases and returns that
 * use case's Flow unchanged. The ViewModel keeps no state, so results and their order come only
 * from the use cases and from when the caller collects.
 */
package com.torritia.mbi.ui.visit.callplan.existingCustomer

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.image.ImageUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ExistingCustomerViewModel @Inject constructor(
    private val customerUseCase: CustomerUseCase,
    private val visitUseCase: VisitUseCase,
    private val imageUseCase: ImageUseCase
) : ViewModel() {

    /**
     *  CUSTOMERS
     * */

    suspend fun getCustomersByEmployeeId(employeeId: Long): Flow<List<Customer>> =
        customerUseCase.getCustomersByEmployeeId(employeeId)

    /**
     * Returns the use case's flow for the customer matching this code; no caching or mapping
     * happens here.
     */
    suspend fun getCustomerByCustomerCode(customerCode: String): Flow<Customer> =
        customerUseCase.getCustomerByCustomerCode(customerCode)

    /**
     *  VISITS
     * */

    suspend fun getVisits(employeeId: Long): Flow<List<Visit>> = visitUseCase.getVisits(employeeId)

    /**
     *  IMAGES
     * */

    fun getImagesByCustomerCode(customerCode: String): Flow<Resource<List<ImageDomain>>> =
        imageUseCase.getImageUploadByCustomer(customerCode)

}
