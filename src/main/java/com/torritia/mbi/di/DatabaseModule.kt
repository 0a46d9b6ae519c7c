/*
 * Supplies the app's Room database and its data access objects to Hilt's application-wide
 * component. provideDatabase is the one place in this module where the database is built. Every
 * other provider takes that database as a parameter, so Dagger resolves it first and each DAO
 * request reuses the same instance. The DAO providers are one-line delegations to the database's
 * accessor methods, and Dagger tells them apart only by return type.
 */
package com.torritia.mbi.di

import android.content.Context
import androidx.room.Room
import com.torritia.mbi.data.source.local.room.AbsentReasonDao
import com.torritia.mbi.data.source.local.room.ApplicationSettingsDao
import com.torritia.mbi.data.source.local.room.AttachmentFieldDao
import com.torritia.mbi.data.source.local.room.AttachmentImageDao
import com.torritia.mbi.data.source.local.room.BroadcastDao
import com.torritia.mbi.data.source.local.room.ChannelDao
import com.torritia.mbi.data.source.local.room.CustomerCategoryDao
import com.torritia.mbi.data.source.local.room.CustomerDao
import com.torritia.mbi.data.source.local.room.GeofenceDao
import com.torritia.mbi.data.source.local.room.HistoryDao
import com.torritia.mbi.data.source.local.room.ImageDao
import com.torritia.mbi.data.source.local.room.MerchandisingDao
import com.torritia.mbi.data.source.local.room.MustStockDao
import com.torritia.mbi.data.source.local.room.NooRestrictionDao
import com.torritia.mbi.data.source.local.room.PaymentTermDao
import com.torritia.mbi.data.source.local.room.PresellerRoomDatabase
import com.torritia.mbi.data.source.local.room.ProductDao
import com.torritia.mbi.data.source.local.room.ProductPromotionDao
import com.torritia.mbi.data.source.local.room.SalesFailedReasonDao
import com.torritia.mbi.data.source.local.room.SalesOrderDao
import com.torritia.mbi.data.source.local.room.SalesmanSupportingFileDao
import com.torritia.mbi.data.source.local.room.StockOutletDao
import com.torritia.mbi.data.source.local.room.SurveyDao
import com.torritia.mbi.data.source.local.room.UploadDao
import com.torritia.mbi.data.source.local.room.UserDao
import com.torritia.mbi.data.source.local.room.VisitDao
import com.torritia.mbi.data.source.local.room.WarehouseDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Builds the one Room database of the app and hands out its DAOs. Only the database is scoped;
 * each DAO is asked from it whenever one is injected.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Singleton
    @Provides
    fun provideDatabase(@ApplicationContext context: Context): PresellerRoomDatabase =
        Room.databaseBuilder(context, PresellerRoomDatabase::class.java, "preseller.db").build()

    /**
     * Each provider's parameter is satisfied by provideDatabase. Adding a DAO means one more
     * accessor on PresellerRoomDatabase plus one provider like these.
     */
    @Provides
    fun provideAbsentReasonDao(database: PresellerRoomDatabase): AbsentReasonDao = database.absentReasonDao()

    @Provides
    fun provideApplicationSettingsDao(database: PresellerRoomDatabase): ApplicationSettingsDao = database.applicationSettingsDao()

    @Provides
    fun provideAttachmentFieldDao(database: PresellerRoomDatabase): AttachmentFieldDao = database.attachmentFieldDao()

    @Provides
    fun provideAttachmentImageDao(database: PresellerRoomDatabase): AttachmentImageDao = database.attachmentImageDao()

    @Provides
    fun provideBroadcastDao(database: PresellerRoomDatabase): BroadcastDao = database.broadcastDao()

    @Provides
    fun provideChannelDao(database: PresellerRoomDatabase): ChannelDao = database.channelDao()

    @Provides
    fun provideCustomerCategoryDao(database: PresellerRoomDatabase): CustomerCategoryDao = database.customerCategoryDao()

    @Provides
    fun provideCustomerDao(database: PresellerRoomDatabase): CustomerDao = database.customerDao()

    /**
     * This method lacks the provide prefix its neighbours use. Dagger ignores method names and
     * binds by return type, so GeofenceDao is still injectable.
     */
    @Provides
    fun geofenceDao(database: PresellerRoomDatabase): GeofenceDao = database.geofenceDao()

    @Provides
    fun provideHistoryDao(database: PresellerRoomDatabase): HistoryDao = database.historyDao()

    @Provides
    fun provideImageDao(database: PresellerRoomDatabase): ImageDao = database.imageDao()

    @Provides
    fun provideMerchandisingDao(database: PresellerRoomDatabase): MerchandisingDao = database.merchandisingDao()

    @Provides
    fun provideMustStockDao(database: PresellerRoomDatabase): MustStockDao = database.mustStockDao()

    @Provides
    fun provideNooRestrictionDao(database: PresellerRoomDatabase): NooRestrictionDao = database.nooRestrictionDao()

    @Provides
    fun providePaymentTermDao(database: PresellerRoomDatabase): PaymentTermDao = database.paymentTermDao()

    @Provides
    fun provideProductDao(database: PresellerRoomDatabase): ProductDao = database.productDao()

    @Provides
    fun provideProductPromotionDao(database: PresellerRoomDatabase): ProductPromotionDao = database.productPromotionDao()

    @Provides
    fun provideSalesFailedReasonDao(database: PresellerRoomDatabase): SalesFailedReasonDao = database.salesFailedReasonDao()

    @Provides
    fun provideSalesOrderDao(database: PresellerRoomDatabase): SalesOrderDao = database.salesOrderDao()

    @Provides
    fun provideSalesmanSupportingFileDao(database: PresellerRoomDatabase): SalesmanSupportingFileDao = database.salesmanSupportingFileDao()

    @Provides
    fun provideStockOutletDao(database: PresellerRoomDatabase): StockOutletDao = database.stockOutletDao()

    @Provides
    fun provideSurveyDao(database: PresellerRoomDatabase): SurveyDao = database.surveyDao()

    @Provides
    fun provideUploadDao(database: PresellerRoomDatabase): UploadDao = database.uploadDao()

    @Provides
    fun provideUserDao(database: PresellerRoomDatabase): UserDao = database.userDao()

    @Provides
    fun provideVisitDao(database: PresellerRoomDatabase): VisitDao = database.visitDao()

    /**
     * Two providers returning the same DAO type would be a duplicate-binding error when Dagger
     * compiles the graph, so each type appears once in this list.
     */
    @Provides
    fun provideWarehouseDao(database: PresellerRoomDatabase): WarehouseDao = database.warehouseDao()
}
