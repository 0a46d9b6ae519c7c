/*
 * Stores customers locally and refreshes them from a remote source, converting between entities,
 * network responses and domain models through DataMapper. The add and update calls write the local
 * store on the IO dispatcher. The read methods return Flows from the local store, mapped to domain
 * models. getCustomer builds a NetworkBoundResource: it reads the local store, calls the remote
 * only when a refresh is forced, and saves the customers and their unlabelled images. getDistances
 * makes one remote call and turns the first distance row into doubles.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteCustomerDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.CustomerResponseItem
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.repository.ICustomerRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class CustomerRepository @Inject constructor(
    private val remoteCustomerDataSource: RemoteCustomerDataSource,
    private val localCustomerDataSource: LocalCustomerDataSource,
    private val localImageDataSource: LocalImageDataSource,
    private val appExecutors: AppExecutors
) : ICustomerRepository {
    override suspend fun updateCustomer(customer: Customer) {
        // The write is moved to the IO dispatcher so the database work does not run on the
        // caller's thread.
        withContext(Dispatchers.IO) {
            localCustomerDataSource.update(DataMapper.mapCustomerDomainToCustomerEntity(customer))
        }
    }

    override suspend fun getDistances(url: String): Flow<Resource<List<Double>>> {
        return flow {
            val apiResponse = remoteCustomerDataSource.getDistances(url).first()
            if (apiResponse is ApiResponse.SUCCESS) {
                val distances = arrayListOf<Double>()
                val data = apiResponse.data.distances[0]
                for (i in data) {
                    distances.add(i.toDouble())
                }
                emit(Resource.Success(distances.toList()))
            } else if (apiResponse is ApiResponse.Empty) {
                emit(Resource.Success(listOf<Double>()))
            }

        }
    }

    override suspend fun addCustomer(customer: Customer) {
        withContext(Dispatchers.IO) {
            localCustomerDataSource.insert(DataMapper.mapCustomerDomainToCustomerEntity(customer))
        }
    }

    override suspend fun getCustomer(
        token: String,
        employeeId: Long,
        isForceRefresh: Boolean
    ): Flow<Resource<List<Customer>>> =
        object : NetworkBoundResource<List<Customer>, List<CustomerResponseItem>?>(appExecutors) {
            // The cached data is ignored here; the network call depends only on the isForceRefresh
            // flag.
            override fun shouldFetch(data: List<Customer>?): Boolean {
                return isForceRefresh
            }

            override fun loadFromDB(): Flow<List<Customer>> {
                return localCustomerDataSource.getCustomer().map {
                    DataMapper.mapCustomerEntitiesToCustomerDomains(it)
                }
            }

            override suspend fun createCall(): Flow<ApiResponse<List<CustomerResponseItem>>> {
                return remoteCustomerDataSource.getCustomer(token, employeeId)
            }

            override suspend fun saveCallResult(data: List<CustomerResponseItem>?) {
                // A null or empty response leaves the local store unchanged, so earlier customers
                // stay cached.
                if (data.isNullOrEmpty()) return

                // Each entity is tagged with the employeeId given to getCustomer.
                localCustomerDataSource.insert(
                    DataMapper.mapCustomerResponsesToCustomerEntities(
                        data, employeeId, true
                    )
                )
                // Each customer's images are stored under that customer's code, so images from
                // different customers are kept apart.
                data.forEach { response ->
                    //memasukan data gambar yang belum pakai label
                    localImageDataSource.insertCustomerImages(
                        response.code, DataMapper.mapImagesItemToImagesEntity(
                            response.images.filter { image -> image.label == null },
                            response.code
                        )
                    )
                }
            }
        }.asFlow()

    /**
     * Returns every stored customer, with no filtering by employee.
     */
    fun getCustomers(): Flow<List<Customer>> {
        return localCustomerDataSource.getCustomer().map {
            DataMapper.mapCustomerEntitiesToCustomerDomains(it)
        }
    }

    fun getCustomersByEmployeeId(employeeId: Long): Flow<List<Customer>> {
        return localCustomerDataSource.getCustomersByEmployeeId(employeeId)
            .map { customers ->
                val result = DataMapper.mapCustomerEntitiesToCustomerDomains(customers)
                // On every emission of the customer list, each customer's upload images are read
                // once through firstOrNull. They replace the mapped images only when the list is
                // non-empty; otherwise the images from the mapper stay.
                result.forEach {
                    localImageDataSource.getImageUploadByCustomer(it.customerCode).firstOrNull()
                        ?.let { imageUploads ->
                            if (imageUploads.isNotEmpty()) {
                                it.images =
                                    DataMapper.mapImageEntitiesToImageDomain(imageUploads)
                            }
                        }
                }
                result
            }

    }

    /**
     * The flow emits one mapped customer each time the matching stored row is emitted.
     */
    fun getCustomerByCustomerCode(customerCode: String): Flow<Customer> {
        return localCustomerDataSource.getCustomerByCustomerCodes(customerCode).map {
            DataMapper.mapCustomerEntityToCustomerDomain(it)
        }
    }
}
