/*
 * Reads application settings, either the whole list or only the entries filtered by name.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.applicationSettings.ApplicationSettingResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ApplicationSettingsApi {

    @GET("/api/application-settings")
    suspend fun getApplicationSettings(@Header("Authorization") token: String): List<ApplicationSettingResponse>

    /**
     * Same path as getApplicationSettings. The name.equals filter defaults to TAX, and the result
     * is still a list, not a single setting.
     */
    @GET("/api/application-settings")
    suspend fun getTaxSetting(
        @Header("Authorization") token: String,
        @Query("name.equals") name: String = "TAX"
    ): List<ApplicationSettingResponse>
}
