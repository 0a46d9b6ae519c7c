package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.SalesmanSupportingFileResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface SalesmanSupportingFilesApi {

    /**
     * Needs only the token and returns every supporting file. Each file's content is downloaded
     * separately from /api/salesman-supporting-files/{id}/file.
     */
    @GET("/api/salesman-supporting-files")
    suspend fun getAllSupportingFiles(
        @Header("Authorization") token: String
    ): List<SalesmanSupportingFileResponse>

}
