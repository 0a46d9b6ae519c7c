/*
 * Wraps two VisitApi calls in cold flows that each emit one ApiResponse per collection. A
 * non-empty list becomes SUCCESS and an empty one becomes Empty, while a thrown error becomes
 * ERROR or NOINTERNET instead of reaching the collector. The visit list call also saves the fetch
 * time under LAST_UPDATE. Because flowOn comes last, the body and the catch both run on
 * Dispatchers.IO.
 */
package com.torritia.mbi.data.source.remote.datasource

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.VisitApi
import com.torritia.mbi.data.source.remote.response.VisitFrequencyResponse
import com.torritia.mbi.data.source.remote.response.VisitResponseItem
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.extension.toString
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class RemoteVisitDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val visitApi: VisitApi
) {
    suspend fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String
    ): Flow<ApiResponse<List<VisitResponseItem>>> = flow {

        // If this network call fails, the rest of the body is skipped and control goes straight to
        // the catch block below.
        val data = visitApi.getVisitList(token, employeeId, visitDate)
        /**
         * store current time to datastore as last update
         * */
        val now = Calendar.getInstance().time
        // This runs before the emptiness check, so an empty result still updates the timestamp; if
        // the write throws, the collector gets ERROR instead of the data.
        DataStoreUtils.write(
            context,
            DataStoreUtils.LAST_UPDATE,
            now.toString("dd MMMM yyyy HH:mm:ss")
        )


        if (data.isNotEmpty()) {
            emit(ApiResponse.SUCCESS(data))
        } else {
            emit(ApiResponse.Empty)
        }
    }
        .catch { e ->
            Log.d("LoadingActivity","error at remote visit data source")
            e.printStackTrace()
            Firebase.crashlytics.recordException (e)
            // A timeout and an unresolved host both become NOINTERNET, while HTTP status errors
            // and any other exception become ERROR carrying the exception text.
            when (e) {
                is HttpException -> emit(ApiResponse.ERROR(e.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(e.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(e.toString()))
                else -> emit(ApiResponse.ERROR(e.toString()))
            }
        }
        .flowOn(Dispatchers.IO)

    /**
     * This follows the same pattern, but it saves no timestamp and sends nothing to Crashlytics on
     * failure.
     */
    suspend fun getVisitFrequencyMaster(
        token: String
    ): Flow<ApiResponse<List<VisitFrequencyResponse>>> = flow {

        val data = visitApi.getVisitFrequency(token)


        if (data.isNotEmpty()) {
            emit(ApiResponse.SUCCESS(data))
        } else {
            emit(ApiResponse.Empty)
        }
    }
        .catch { e ->
            when (e) {
                is HttpException -> emit(ApiResponse.ERROR(e.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(e.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(e.toString()))
                else -> emit(ApiResponse.ERROR(e.toString()))
            }
        }
        .flowOn(Dispatchers.IO)

}
