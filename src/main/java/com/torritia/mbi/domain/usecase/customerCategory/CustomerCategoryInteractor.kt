/*
 * Implements CustomerCategoryUseCase so Hilt can build it through its @Inject constructor. It
 * returns the repository's flows as they are, so loading, caching and error states all come from
 * the repository.
 */
package com.torritia.mbi.domain.usecase.customerCategory

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.repository.ICustomerCategoryRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Forwards every call to ICustomerCategoryRepository unchanged.
 */
class CustomerCategoryInteractor @Inject constructor(
    private val customerCategoryRepository: ICustomerCategoryRepository
) : CustomerCategoryUseCase {
    override suspend fun getCustomerCategoryById(customerCategoryId: Long): Flow<Resource<CustomerCategoryDomain>> =
        customerCategoryRepository.getCustomerCategoryById(customerCategoryId)

    override suspend fun getAllCustomerCategory(): Flow<Resource<List<CustomerCategoryDomain>>> =
        customerCategoryRepository.getAllCustomerCategory()

    /**
     * isForceRefresh is always passed on explicitly. The default of false lives only in the
     * interface, because Kotlin does not let an override redeclare default values.
     */
    override suspend fun getAllCustomerCategory(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<CustomerCategoryDomain>>> =
        customerCategoryRepository.getAllCustomerCategory(token, isForceRefresh)
}
