/*
 * Redirects every request to the base URL saved in DataStore, keeping the request's path and query
 * but replacing its scheme and host; when nothing is saved, a fixed default host is used.
 */
package com.torritia.mbi.di.interceptor

import android.content.Context

import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.extension.datastore

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

class URLInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Strips the scheme and any trailing slashes, leaving the bare host.
        val regex = Regex("^https*://|/*$")
        // Runs on every request, blocking the OkHttp thread until DataStore emits once.
        val baseUrl: String = runBlocking {
            val settings = context.datastore.data.firstOrNull()
            settings?.get(DataStoreUtils.NEW_BASE_URL) ?: "https://api.salesapp.example"
        }

        val url = try {
            // Only an address that names http:// is called without TLS.
            request.url.newBuilder().scheme(if (baseUrl.startsWith("http://")) "http" else "https")
                .host(regex.replace(baseUrl, "")).build()
        } catch (e: Exception) {
            e.printStackTrace()
            // A value the builder rejects as a host lands here; this path keeps the request's
            // original scheme.
            request.url.newBuilder().host("api.salesapp.example").build()
        }
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
