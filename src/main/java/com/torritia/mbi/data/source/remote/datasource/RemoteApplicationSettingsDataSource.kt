/*
 * Turns two settings API calls into cold flows that report each result as an ApiResponse state.
 * When a flow is collected it calls the API, emits SUCCESS for a non-empty list or Empty for an
 * empty one, and its catch stage turns upstream failures into NOINTERNET (timeouts, unresolved
 * hosts) or ERROR (anything else), carrying the exception text. flowOn moves the API call and this
 * mapping onto the IO dispatcher.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.ApplicationSettingsApi
import com.torritia.mbi.data.source.remote.response.applicationSettings.ApplicationSettingResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class RemoteApplicationSettingsDataSource @Inject constructor(
    private val applicationSettingsApi: ApplicationSettingsApi
) {

    suspend fun getTaxSetting(token:String): Flow<ApiResponse<ApplicationSettingResponse>> {
        return flow {
            val taxSetting = applicationSettingsApi.getTaxSetting(token)
            when(taxSetting.isNotEmpty())
            {
                // Only index 0 is emitted, so a reply of three settings yields SUCCESS with the
                // first and drops the other two.
                true ->emit(ApiResponse.SUCCESS(taxSetting[0]))
                false -> emit(ApiResponse.Empty)
            }
        }.catch { e -> 
            when(e)
            {
                is HttpException -> {
                    // Retrofit raises HttpException for non-2xx replies, so server errors land
                    // here rather than in NOINTERNET.
                    emit(ApiResponse.ERROR(e.toString()))
                }
                is SocketTimeoutException -> {
                    // Timeouts and DNS failures both become NOINTERNET, so collectors cannot tell
                    // them apart.
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                is UnknownHostException -> {
                    emit(ApiResponse.NOINTERNET(e.toString()))
                }
                else -> {
                    emit(ApiResponse.ERROR(e.toString()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getApplicationSettings(token:String): Flow<ApiResponse<List<ApplicationSettingResponse>>> {
        return flow {
            val getApplicationSettingsApi = applicationSettingsApi.getApplicationSettings(token)
            when(getApplicationSettingsApi.isNotEmpty())
            {
                // The whole list is passed through, unlike getTaxSetting; an empty list still
                // gives Empty, never SUCCESS with no items.
                true -> emit(ApiResponse.SUCCESS(getApplicationSettingsApi))
                false -> emit(ApiResponse.Empty)
            }
        }
            .catch { e ->
                when(e)
                {
                    is HttpException -> {
                        emit(ApiResponse.ERROR(e.toString()))
                    }
                    is SocketTimeoutException -> {
                        emit(ApiResponse.NOINTERNET(e.toString()))
                    }
                    is UnknownHostException -> {
                        emit(ApiResponse.NOINTERNET(e.toString()))
                    }
                    else -> {
                        // Any other upstream failure, such as a parsing error, falls back to ERROR
                        // with its toString text.
                        emit(ApiResponse.ERROR(e.toString()))
                    }
                }
            }.flowOn(Dispatchers.IO)
    }


}
