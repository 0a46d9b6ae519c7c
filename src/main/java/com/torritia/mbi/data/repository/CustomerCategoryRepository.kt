/*
 * Serves customer categories as flows of Resource states, mapping local entities to domain models
 * before they leave the repository. The token-taking read supplies database, fetch-decision,
 * network and save steps to NetworkBoundResource. Its save step clears the local table and refills
 * it from the response. The other two reads use only the local data source: they emit Loading,
 * then Success for each database emission, or Error if the source or mapping throws, and run
 * upstream on Dispatchers.IO.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerCategoryDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteCustomerCategoryDataSource
import com.torritia.mbi.data.source.remote.response.CustomerCategory
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.repository.ICustomerCategoryRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class CustomerCategoryRepository @Inject constructor(
    val remoteCustomerCategoryDataSource: RemoteCustomerCategoryDataSource,
    val localCustomerCategoryDataSource: LocalCustomerCategoryDataSource,
    private val appExecutors: AppExecutors,
) : ICustomerCategoryRepository {

    /**
     * The token is used only by the remote call, and isForceRefresh alone decides whether that
     * call is made.
     */
    override fun getAllCustomerCategory(token: String, isForceRefresh: Boolean): Flow<Resource<List<CustomerCategoryDomain>>> =
        object : NetworkBoundResource<List<CustomerCategoryDomain>, List<CustomerCategory>?>(appExecutors) {

            override fun loadFromDB(): Flow<List<CustomerCategoryDomain>> {
                return localCustomerCategoryDataSource.getAllCustomerCategory().map { customerCategory ->
                    DataMapper.mapCustomerCategoryEntitiesToCustomerCategoryDomains(
                        customerCategory
                    )
                }
            }

            // The cached data is ignored, so with isForceRefresh false nothing is fetched even
            // when the local table is empty.
            override fun shouldFetch(data: List<CustomerCategoryDomain>?): Boolean {
                return isForceRefresh
            }

            override suspend fun createCall() =
                remoteCustomerCategoryDataSource.getAllCustomerCategory(token)

            // The table is deleted before the null or empty check, so a null or empty response
            // leaves no categories stored locally.
            override suspend fun saveCallResult(customerCategoryList: List<CustomerCategory>?) {
                localCustomerCategoryDataSource.delete()

                // save to local database
                if (customerCategoryList?.isNotEmpty() == true) {
                    // Rows are inserted one at a time, so a throw partway through leaves the table
                    // holding only the earlier items.
                    for (item in customerCategoryList) {
                        val customerCategoryEntity =
                            DataMapper.mapCustomerCategoryResponseToCustomerCategoryEntity(item)
                        localCustomerCategoryDataSource.insert(customerCategoryEntity)
                    }
                }
            }
        }.asFlow()

    /**
     * The catch sits after map, so a failing query or a failing mapping becomes a single Error
     * carrying e.toString(), and the flow then completes. Each later database emission produces
     * another Success, so collectors may see many values.
     */
    override fun getAllCustomerCategory(): Flow<Resource<List<CustomerCategoryDomain>>> = flow<Resource<List<CustomerCategoryDomain>>> {
        emit(Resource.Loading())
        localCustomerCategoryDataSource.getAllCustomerCategory()
            .map { customerCategory ->
                DataMapper.mapCustomerCategoryEntitiesToCustomerCategoryDomains(
                    customerCategory
                )
            }
            .catch { e ->
                emit(Resource.Error(e.toString()))
            }
            .collect { customerCategoryDomain ->
                emit(
                    Resource.Success(
                        customerCategoryDomain,
                    )
                )
            }
    }.flowOn(Dispatchers.IO)

    /**
     * The result follows the same Loading, then Success or Error, sequence for the row with the
     * given customerCategoryId.
     */
    override fun getCustomerCategoryById(customerCategoryId: Long): Flow<Resource<CustomerCategoryDomain>> =
        flow<Resource<CustomerCategoryDomain>> {
            emit(Resource.Loading())
            localCustomerCategoryDataSource.getCustomerCategoryById(customerCategoryId)
                .map { customerCategory -> DataMapper.mapCustomerCategoryEntityToCustomerCategoryDomain(customerCategory) }
                .catch { e ->
                    emit(Resource.Error(e.toString()))
                }
                .collect { customerCategoryDomain ->
                    emit(
                        Resource.Success(
                            customerCategoryDomain,
                        )
                    )
                }
        }.flowOn(Dispatchers.IO)

}
