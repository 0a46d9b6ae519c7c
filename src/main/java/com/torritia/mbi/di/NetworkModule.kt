/*
 * Builds the app's network stack for Hilt in the singleton component. It provides a
 * ConnectivityManager from the application context, then an OkHttpClient with its interceptors
 * added in a fixed order. A Retrofit is built on that client with Gson for bodies, and each
 * imported Api interface gets one service object from that Retrofit. Every provider is @Singleton,
 * so the component holds a single client, a single Retrofit and a single instance of each Api.
 * Dependencies run one way: Retrofit needs the client and every Api provider needs the Retrofit,
 * so Hilt builds them in that order the first time one is injected.
 */
package com.torritia.mbi.di

import android.content.Context
import android.net.ConnectivityManager
import com.torritia.mbi.data.source.remote.network.AbsentApi
import com.torritia.mbi.data.source.remote.network.ApplicationSettingsApi
import com.torritia.mbi.data.source.remote.network.BroadcastApi
import com.torritia.mbi.data.source.remote.network.ChannelApi
import com.torritia.mbi.data.source.remote.network.CustomerApi
import com.torritia.mbi.data.source.remote.network.CustomerCategoryApi
import com.torritia.mbi.data.source.remote.network.DashboardApi
import com.torritia.mbi.data.source.remote.network.GeofenceApi
import com.torritia.mbi.data.source.remote.network.HistoryApi
import com.torritia.mbi.data.source.remote.network.LoginApi
import com.torritia.mbi.data.source.remote.network.MerchandisingApi
import com.torritia.mbi.data.source.remote.network.MustStockApi
import com.torritia.mbi.data.source.remote.network.NooRestrictionApi
import com.torritia.mbi.data.source.remote.network.PaymentTermApi
import com.torritia.mbi.data.source.remote.network.ProductApi
import com.torritia.mbi.data.source.remote.network.ProductPromotionApi
import com.torritia.mbi.data.source.remote.network.SalesFailedReasonApi
import com.torritia.mbi.data.source.remote.network.SalesmanSupportingFilesApi
import com.torritia.mbi.data.source.remote.network.SurveyApi
import com.torritia.mbi.data.source.remote.network.UploadApi
import com.torritia.mbi.data.source.remote.network.UserApi
import com.torritia.mbi.data.source.remote.network.VisitApi
import com.torritia.mbi.data.source.remote.network.WarehouseApi
import com.torritia.mbi.di.interceptor.ConnectivityInterceptor
import com.torritia.mbi.di.interceptor.TimeoutInterceptor
import com.torritia.mbi.di.interceptor.URLInterceptor
import com.torritia.mbi.service.WifiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One OkHttpClient and one Retrofit for the whole app; every Api is created from that Retrofit.
 * URLInterceptor swaps the host of each request for the one saved in the settings, and its scheme
 * for http only where the saved address names http://; the port is the scheme's default.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Retrofit rejects a base URL that does not end in a slash. Relative paths in the Api
     * interfaces resolve against this address, and the resulting request is what the interceptors
     * receive.
     */
    private const val BASE_URL = "https://api.salesapp.example/"

    /**
     * Looked up through the application context, so the singleton never holds an Activity. The
     * hard cast expects CONNECTIVITY_SERVICE to return a ConnectivityManager.
     */
    @Singleton
    @Provides
    fun provideConnectivityManager(@ApplicationContext context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * All three are application interceptors: an offline device fails before anything else, the
     * host is swapped next, and TimeoutInterceptor (which OkHttp allows only there) applies any
     * per-request timeout headers last.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        wifiService: WifiService
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ConnectivityInterceptor(wifiService))
        .addInterceptor(URLInterceptor(context))
        .addInterceptor(TimeoutInterceptor())
        .build()

    /**
     * Receives the singleton client, so every Api call passes through the same interceptors and
     * shares that client's connection pool. GsonConverterFactory maps JSON bodies to and from the
     * Api models.
     */
    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Singleton
    @Provides
    fun provideAbsentApi(retrofit: Retrofit): AbsentApi = retrofit.create(AbsentApi::class.java)

    @Singleton
    @Provides
    fun provideApplicationSettingsApi(retrofit: Retrofit): ApplicationSettingsApi =
        retrofit.create(ApplicationSettingsApi::class.java)

    @Singleton
    @Provides
    fun provideBroadcastApi(retrofit: Retrofit): BroadcastApi = retrofit.create(BroadcastApi::class.java)

    @Singleton
    @Provides
    fun provideChannelApi(retrofit: Retrofit): ChannelApi = retrofit.create(ChannelApi::class.java)

    @Singleton
    @Provides
    fun provideCustomerApi(retrofit: Retrofit): CustomerApi = retrofit.create(CustomerApi::class.java)

    @Singleton
    @Provides
    fun provideCustomerCategoryApi(retrofit: Retrofit): CustomerCategoryApi =
        retrofit.create(CustomerCategoryApi::class.java)

    @Singleton
    @Provides
    fun provideDashboardApi(retrofit: Retrofit): DashboardApi = retrofit.create(DashboardApi::class.java)

    @Singleton
    @Provides
    fun provideGeofenceApi(retrofit: Retrofit): GeofenceApi = retrofit.create(GeofenceApi::class.java)

    @Singleton
    @Provides
    fun provideHistoryApi(retrofit: Retrofit): HistoryApi = retrofit.create(HistoryApi::class.java)

    @Singleton
    @Provides
    fun provideLoginApi(retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)

    @Singleton
    @Provides
    fun provideMerchandisingApi(retrofit: Retrofit): MerchandisingApi =
        retrofit.create(MerchandisingApi::class.java)

    @Singleton
    @Provides
    fun provideMustStockApi(retrofit: Retrofit): MustStockApi = retrofit.create(MustStockApi::class.java)

    @Singleton
    @Provides
    fun provideNooRestrictionApi(retrofit: Retrofit): NooRestrictionApi =
        retrofit.create(NooRestrictionApi::class.java)

    @Singleton
    @Provides
    fun providePaymentTermApi(retrofit: Retrofit): PaymentTermApi = retrofit.create(PaymentTermApi::class.java)

    @Singleton
    @Provides
    fun provideProductApi(retrofit: Retrofit): ProductApi = retrofit.create(ProductApi::class.java)

    @Singleton
    @Provides
    fun provideProductPromotionApi(retrofit: Retrofit): ProductPromotionApi =
        retrofit.create(ProductPromotionApi::class.java)

    @Singleton
    @Provides
    fun provideSalesFailedReasonApi(retrofit: Retrofit): SalesFailedReasonApi =
        retrofit.create(SalesFailedReasonApi::class.java)

    @Singleton
    @Provides
    fun provideSalesmanSupportingFilesApi(retrofit: Retrofit): SalesmanSupportingFilesApi =
        retrofit.create(SalesmanSupportingFilesApi::class.java)

    @Singleton
    @Provides
    fun provideSurveyApi(retrofit: Retrofit): SurveyApi = retrofit.create(SurveyApi::class.java)

    @Singleton
    @Provides
    fun provideUploadApi(retrofit: Retrofit): UploadApi = retrofit.create(UploadApi::class.java)

    @Singleton
    @Provides
    fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    @Singleton
    @Provides
    fun provideVisitApi(retrofit: Retrofit): VisitApi = retrofit.create(VisitApi::class.java)

    /**
     * Each Api interface has its own provider in this module, so a new Api interface needs a
     * matching provider here before anything can inject it.
     */
    @Singleton
    @Provides
    fun provideWarehouseApi(retrofit: Retrofit): WarehouseApi = retrofit.create(WarehouseApi::class.java)
}
