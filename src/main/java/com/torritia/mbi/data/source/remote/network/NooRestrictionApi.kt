/*
 * Fetches NOO validation rules and NOO attachment fields. These are two independent authorized
 * GETs with no parameters, and each returns a list.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.NooAttachmentFieldResponseItem
import com.torritia.mbi.data.source.remote.response.NooRestrictionResponseItem
import retrofit2.http.GET
import retrofit2.http.Header

interface NooRestrictionApi {

    @GET("/api/noo-validations")
    suspend fun getNooRestrictions(
        @Header("Authorization") token: String
    ): List<NooRestrictionResponseItem>

    /**
     * Attachment fields come from their own endpoint, separate from the validations above.
     */
    @GET("/api/noo-attachments")
    suspend fun getNooAttachment(
        @Header("Authorization") token: String
    ): List<NooAttachmentFieldResponseItem>

}
