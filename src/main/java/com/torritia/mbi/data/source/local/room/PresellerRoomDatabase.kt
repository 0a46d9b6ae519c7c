/*
 * Declares the app's Room database, listing every entity class whose table it holds and exposing
 * one abstract DAO accessor per data area. Room generates the implementation of this class and of
 * each accessor at compile time. The DAOs in this package, for example geofence, history, image,
 * merchandising and payment terms, all come from these accessors, so every query they run targets
 * the tables listed here. Column types that SQLite cannot store are converted by the registered
 * Converters class.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.torritia.mbi.data.source.local.entitiy.AbsentReasonEntity
import com.torritia.mbi.data.source.local.entitiy.ApplicationSettingEntity
import com.torritia.mbi.data.source.local.entitiy.AttachmentFieldEntity
import com.torritia.mbi.data.source.local.entitiy.AttachmentImageEntity
import com.torritia.mbi.data.source.local.entitiy.BroadcastDetailEntity
import com.torritia.mbi.data.source.local.entitiy.BroadcastEntity
import com.torritia.mbi.data.source.local.entitiy.ChannelEntity
import com.torritia.mbi.data.source.local.entitiy.CustomerCategoryEntity
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import com.torritia.mbi.data.source.local.entitiy.GeofenceEntity
import com.torritia.mbi.data.source.local.entitiy.HistoryEntity
import com.torritia.mbi.data.source.local.entitiy.ImageEntity
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity
import com.torritia.mbi.data.source.local.entitiy.MustStockEntity
import com.torritia.mbi.data.source.local.entitiy.NooRestrictionEntity
import com.torritia.mbi.data.source.local.entitiy.PaymentTermEntity
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.local.entitiy.ProductPromotionEntity
import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity
import com.torritia.mbi.data.source.local.entitiy.SalesmanSupportingFileEntity
import com.torritia.mbi.data.source.local.entitiy.StockOutletEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionOptionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseImageEntity
import com.torritia.mbi.data.source.local.entitiy.UploadEntity
import com.torritia.mbi.data.source.local.entitiy.UserEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity

/**
 * Every table a DAO queries must appear in entities, or Room fails at compile time. Changing any
 * entity's columns without raising version makes Room reject the existing on-device database at
 * open time with a schema mismatch, unless a migration or destructive fallback handles the version
 * step. Because exportSchema is false, no schema JSON is written at build time, and Room's
 * automatic migrations, which need those files, cannot be used.
 */
@Database(
    entities = [
        AbsentReasonEntity::class,
        AttachmentFieldEntity::class,
        AttachmentImageEntity::class,
        BroadcastEntity::class,
        ChannelEntity::class,
        CustomerEntity::class,
        CustomerCategoryEntity::class,
        HistoryEntity::class,
        ImageEntity::class,
        MerchandisingEntity::class,
        MustStockEntity::class,
        NooRestrictionEntity::class,
        PaymentTermEntity::class,
        ProductEntity::class,
        ProductPromotionEntity::class,
        SalesmanSupportingFileEntity::class,
        StockOutletEntity::class,
        UploadEntity::class,
        UserEntity::class,
        VisitEntity::class,
        WarehouseEntity::class,
        GeofenceEntity::class,
        SalesOrderEntity::class,
        ItemOrderEntity::class,
        MerchandisingTypeEntity::class,
        ApplicationSettingEntity::class,
        SurveyEntity::class,
        SalesFailedReasonEntity::class,
        SurveyQuestionEntity::class,
        SurveyQuestionOptionEntity::class,
        SurveyResponseEntity::class,
        SurveyResponseImageEntity::class,
        VisitFrequencyEntity::class,
        BroadcastDetailEntity::class
    ],
    version = 11,
    exportSchema = false,
)
/**
 * Converters supplies the column conversions for types SQLite cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class PresellerRoomDatabase : RoomDatabase() {
    /**
     * Each accessor returns the generated DAO implementation bound to this database instance, so
     * all DAOs obtained from the same instance share its connection pool and its transactions.
     */
    abstract fun absentReasonDao(): AbsentReasonDao
    abstract fun applicationSettingsDao(): ApplicationSettingsDao
    abstract fun attachmentFieldDao(): AttachmentFieldDao
    abstract fun attachmentImageDao(): AttachmentImageDao
    abstract fun broadcastDao(): BroadcastDao
    abstract fun channelDao(): ChannelDao
    abstract fun customerCategoryDao(): CustomerCategoryDao
    abstract fun customerDao(): CustomerDao
    abstract fun geofenceDao(): GeofenceDao
    abstract fun historyDao(): HistoryDao
    abstract fun imageDao(): ImageDao
    abstract fun merchandisingDao(): MerchandisingDao
    abstract fun mustStockDao(): MustStockDao
    abstract fun nooRestrictionDao(): NooRestrictionDao
    abstract fun paymentTermDao(): PaymentTermDao
    abstract fun productDao(): ProductDao
    abstract fun productPromotionDao(): ProductPromotionDao
    abstract fun salesFailedReasonDao(): SalesFailedReasonDao
    abstract fun salesOrderDao(): SalesOrderDao
    abstract fun salesmanSupportingFileDao(): SalesmanSupportingFileDao
    abstract fun stockOutletDao(): StockOutletDao
    abstract fun surveyDao(): SurveyDao
    abstract fun uploadDao(): UploadDao
    abstract fun userDao(): UserDao
    abstract fun visitDao(): VisitDao
    abstract fun warehouseDao(): WarehouseDao

}
