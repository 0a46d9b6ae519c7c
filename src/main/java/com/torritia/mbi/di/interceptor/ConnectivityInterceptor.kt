/*
 * Stops each OkHttp call before any network work when WifiService reports offline, throwing
 * SocketTimeoutException so callers treat no connectivity the same as a timeout.
 */
package com.torritia.mbi.di.interceptor

import com.torritia.mbi.service.WifiService

import java.net.SocketTimeoutException

import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(
    private val wifiService: WifiService
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!wifiService.isOnline()){
            throw SocketTimeoutException()
        }
        return chain.proceed(chain.request())
    }
}
