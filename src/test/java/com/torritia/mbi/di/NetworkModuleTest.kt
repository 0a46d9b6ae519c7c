/*
 * Builds the HTTP stack the way NetworkModule provides it, as a client, then Retrofit, then the
 * APIs, and runs it against the local backend that TestBackend starts. The tests check where
 * requests go and which bearer token is accepted. The first test logs in and calls once with the
 * returned token and once with a made-up one. The second points the base address at https and
 * catches the request before it is sent.
 */
package com.torritia.mbi.di

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.source.remote.network.LoginApi
import com.torritia.mbi.data.source.remote.network.UserApi
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.service.WifiService
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    @Test
    fun retrofitCallsTheHostOfNewBaseUrlWithTheAuthorizationHeader() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // useFrom writes the http base address and gives the active network internet access. The
        // client built next depends on both.
        TestBackend.useFrom(context)
        val client = NetworkModule.provideOkHttpClient(context, WifiService(NetworkModule.provideConnectivityManager(context)))
        val retrofit = NetworkModule.provideRetrofit(client)
        val loginApi = NetworkModule.provideLoginApi(retrofit)
        val userApi = NetworkModule.provideUserApi(retrofit)

        // Logs in with the seeded account; the idToken it returns becomes the bearer token for the
        // user call.
        val token = loginApi.login(BodyLogin("sales1", "sales123", false)).idToken
        val user = userApi.getUser("Bearer $token")
        assertEquals("sales1", user.login)

        // The backend refuses the made-up token with HTTP 401, which Retrofit raises as an
        // HttpException.
        val refused = runCatching { userApi.getUser("Bearer not-a-token") }.exceptionOrNull()
        assertTrue(refused is HttpException && refused.code() == 401)
    }

    @Test
    fun aServerAddressNamingHttpsIsCalledOverTls() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        TestBackend.useFrom(context)
        // This write comes after useFrom, because useFrom writes the http address again.
        DataStoreUtils.write(context, DataStoreUtils.NEW_BASE_URL, "https://127.0.0.1")
        var sent: HttpUrl? = null
        val client = NetworkModule.provideOkHttpClient(context, WifiService(NetworkModule.provideConnectivityManager(context)))
            .newBuilder().addInterceptor { chain -> sent = chain.request().url; throw IOException("not sent") }.build()

        // runCatching swallows the failure that the interceptor throws; only the recorded URL
        // matters.
        runCatching { NetworkModule.provideUserApi(NetworkModule.provideRetrofit(client)).getUser("Bearer x") }
        assertEquals("https", sent?.scheme)
        assertEquals("127.0.0.1", sent?.host)
    }
}
