/*
 * Lets one request override the client's connect and read timeouts through two control headers,
 * which are stripped before the request proceeds; a missing or blank header keeps the chain's
 * value.
 */
package com.torritia.mbi.di.interceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
const val READ_TIMEOUT = "READ_TIMEOUT"

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val originalConnectTimeout = chain.connectTimeoutMillis()
        val originalReadTimeout = chain.readTimeoutMillis()

        // Header values are in seconds; the chain defaults are in milliseconds.
        val connectNew = request.header(CONNECT_TIMEOUT)?.takeIf { it.isNotBlank() }
            ?.toInt()?.let { TimeUnit.SECONDS.toMillis(it.toLong()).toInt() } ?: originalConnectTimeout
        // Example: READ_TIMEOUT "45" gives 45000 ms, and no header keeps readTimeoutMillis().
        val readNew = request.header(READ_TIMEOUT)?.takeIf { it.isNotBlank() }?.toInt()
            ?.let { TimeUnit.SECONDS.toMillis(it.toLong()).toInt() }
            ?: originalReadTimeout

        // Removed so the control headers are never sent to the server.
        val newRequest = request.newBuilder().apply {
            removeHeader(CONNECT_TIMEOUT)
            removeHeader(READ_TIMEOUT)
        }.build()

        // These per-call overrides work only from an application interceptor; OkHttp rejects
        // timeout changes made in a network interceptor.
        return chain.withConnectTimeout(connectNew, TimeUnit.MILLISECONDS)
            .withReadTimeout(readNew, TimeUnit.MILLISECONDS)
            .proceed(newRequest)
    }
}
