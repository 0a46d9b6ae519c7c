package com.torritia.mbi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.service.WifiService
import com.torritia.mbi.stub.BackendStub
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The backend stand-in of stubs/backend, started once per test JVM on 127.0.0.1:80 (the port that
 * an http:// address implies), the app's NEW_BASE_URL setting pointed at it, and the device's
 * active network given internet access (WifiService asks for it). Each test (a new Application
 * under Robolectric) starts from the seed data: what an earlier test posted is gone.
 */
object TestBackend {
    val stub: BackendStub by lazy { BackendStub.start(80) }
    private var seededFor: Context? = null

    fun useFrom(context: Context): BackendStub {
        if (seededFor !== context.applicationContext) {
            seededFor = context.applicationContext
            val seed = BackendStub.seed()
            val state = stub.state()
            state.keySet().toList().forEach { state.remove(it) }
            seed.entrySet().forEach { state.add(it.key, it.value) }
        }
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        runBlocking { DataStoreUtils.write(context, DataStoreUtils.NEW_BASE_URL, "http://127.0.0.1") }
        return stub
    }

    /** The app's HTTP client, as NetworkModule builds it for the app (its three interceptors). */
    fun client(context: Context): OkHttpClient =
        NetworkModule.provideOkHttpClient(context, WifiService(NetworkModule.provideConnectivityManager(context)))
}
