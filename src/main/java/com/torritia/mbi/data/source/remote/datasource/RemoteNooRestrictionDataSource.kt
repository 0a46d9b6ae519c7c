/*
 * Wraps two remote list calls in cold flows that each emit one ApiResponse per collection. A
 * non-empty result becomes SUCCESS holding a mutable copy, and an empty one becomes Empty.
 * Exceptions from the call are caught and mapped to ERROR or NOINTERNET with the exception's text,
 * instead of reaching the collector. The upstream work runs on Dispatchers.IO.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.NooRestrictionApi
import com.torritia.mbi.data.source.remote.response.NooAttachmentFieldResponseItem
import com.torritia.mbi.data.source.remote.response.NooRestrictionResponseItem
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

/**
 * One instance is shared through the injector, so both flows use the same api object.
 */
@Singleton
class RemoteNooRestrictionDataSource @Inject constructor(
    private val nooRestrictionApi: NooRestrictionApi
) {

    /**
     * The network call does not run here; it runs each time the returned flow is collected.
     */
    suspend fun getNooRestrictions(token: String): Flow<ApiResponse<MutableList<NooRestrictionResponseItem>>> =
        flow<ApiResponse<MutableList<NooRestrictionResponseItem>>> {
            nooRestrictionApi.getNooRestrictions(token).let {
                when {
                    // For example, three items emit SUCCESS with a three-item list, and zero items
                    // emit Empty.
                    it.isNotEmpty() -> emit(ApiResponse.SUCCESS(it.toMutableList()))
                    else -> emit(ApiResponse.Empty)
                }
            }
        }.catch {
            // Timeouts and unresolved hosts map to NOINTERNET; HTTP status failures and any other
            // exception map to ERROR, each carrying the exception's toString().
            when (it) {
                is HttpException -> emit(ApiResponse.ERROR(it.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
                else -> emit(ApiResponse.ERROR(it.toString()))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Same flow shape and error mapping as getNooRestrictions, but backed by getNooAttachment.
     */
    suspend fun getNooAttachmentFields(token: String): Flow<ApiResponse<MutableList<NooAttachmentFieldResponseItem>>> =
        flow<ApiResponse<MutableList<NooAttachmentFieldResponseItem>>> {
            nooRestrictionApi.getNooAttachment(token).let {
                when {
                    it.isNotEmpty() -> emit(ApiResponse.SUCCESS(it.toMutableList()))
                    else -> emit(ApiResponse.Empty)
                }
            }
        }.catch {
            when (it) {
                is HttpException -> emit(ApiResponse.ERROR(it.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
                else -> emit(ApiResponse.ERROR(it.toString()))
            }
        }.flowOn(Dispatchers.IO)

}
