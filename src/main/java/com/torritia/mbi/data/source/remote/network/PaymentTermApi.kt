/*
 * Loads all payment terms through one authorized GET, parsed directly into a list of PaymentTerm.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.PaymentTerm
import retrofit2.http.GET
import retrofit2.http.Header

interface PaymentTermApi {

    @GET("/api/payment-terms")
    suspend fun getAllPaymentTerm(
        @Header("Authorization") token: String
    ): List<PaymentTerm>

}
