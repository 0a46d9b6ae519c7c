/*
 * Serves payment terms to the domain layer as flows of Resource states, reading them from a local
 * store and, on request, refreshing that store from a remote source. The token-taking list call
 * builds a NetworkBoundResource whose hooks read and map the local list, decide on fetching from
 * the force-refresh flag, call the remote source with the token and persist its response. The
 * other two calls read only local data, emitting Loading first, then Success for each mapped
 * emission, or Error with the exception text if the read or mapping fails.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalPaymentTermDataSource
import com.torritia.mbi.data.source.remote.datasource.RemotePaymentTermsDataSource
import com.torritia.mbi.data.source.remote.response.PaymentTerm
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.repository.IPaymentTermRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class PaymentTermRepository @Inject constructor(
    val remotePaymentTermsDataSource: RemotePaymentTermsDataSource,
    val localPaymentTermDataSource: LocalPaymentTermDataSource,
    private val appExecutors: AppExecutors
) : IPaymentTermRepository {
    override fun getAllPaymentTerm(token: String, isForceRefresh: Boolean): Flow<Resource<List<PaymentTermDomain>>> {
        return object : NetworkBoundResource<List<PaymentTermDomain>, List<PaymentTerm>?>(appExecutors) {
            override fun loadFromDB(): Flow<List<PaymentTermDomain>> {
                return localPaymentTermDataSource.getAllPaymentTerm().map {
                    DataMapper.mapPaymentTermEntitiesToPaymentTermDomains(it)
                }
            }

            override fun shouldFetch(data: List<PaymentTermDomain>?): Boolean {
                // The decision rests only on the caller's flag; the cached data, even when empty
                // or null, plays no part.
                return isForceRefresh
            }

            override suspend fun createCall() = remotePaymentTermsDataSource.getAllPaymentTerm(token)

            override suspend fun saveCallResult(data: List<PaymentTerm>?) {
                // Stored rows are cleared before any insert, so a null response leaves the table
                // empty instead of keeping old terms.
                localPaymentTermDataSource.deletePaymentTerm()
                data?.let {
                    for (i in data) {
                        val paymentTermEntity = DataMapper.mapPaymentTermResponseToPaymentTermEntity(i)
                        localPaymentTermDataSource.insert(paymentTermEntity)
                    }
                }
            }
        }.asFlow()
    }

    override fun getAllPaymentTerm(): Flow<Resource<List<PaymentTermDomain>>> = flow<Resource<List<PaymentTermDomain>>> {
        emit(Resource.Loading())
        localPaymentTermDataSource.getAllPaymentTerm().map {
            DataMapper.mapPaymentTermEntitiesToPaymentTermDomains(it)
        }.catch {
            emit(Resource.Error(it.toString()))
        }.collect {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)

    override fun getPaymentTermById(paymentTermId: Long): Flow<Resource<PaymentTermDomain>> = flow<Resource<PaymentTermDomain>> {
        emit(Resource.Loading())
        // Same Loading, Success and Error sequence as the list read, mapping each emitted entity
        // for the given id.
        localPaymentTermDataSource.getPaymentTermById(paymentTermId).map {
            DataMapper.mapPaymentTermEntityToPaymentTermDomain(it)
        }.catch {
            emit(Resource.Error(it.toString()))
        }.collect {
            emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)
}
