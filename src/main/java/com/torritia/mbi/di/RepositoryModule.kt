/*
 * Tells Hilt which concrete repository class to supply whenever code asks for one of the
 * domain-layer repository interfaces, with one abstract @Binds method for each pair. It is
 * installed in SingletonComponent, so every binding here is visible to all Hilt components beneath
 * the application. Dagger wires these bindings at compile time and never calls the methods, so
 * each implementation class must itself be injectable. No scope annotation is set here, so whether
 * callers share one instance depends on how each implementation class is declared.
 */
package com.torritia.mbi.di

import com.torritia.mbi.data.repository.AbsentRepository
import com.torritia.mbi.data.repository.ApplicationSettingsRepository
import com.torritia.mbi.data.repository.BroadcastRepository
import com.torritia.mbi.data.repository.ChannelRepository
import com.torritia.mbi.data.repository.CustomerCategoryRepository
import com.torritia.mbi.data.repository.CustomerRepository
import com.torritia.mbi.data.repository.DashboardRepository
import com.torritia.mbi.data.repository.HistoryRepository
import com.torritia.mbi.data.repository.ImageRepository
import com.torritia.mbi.data.repository.LoginRepository
import com.torritia.mbi.data.repository.MerchandisingRepository
import com.torritia.mbi.data.repository.MustStockRepository
import com.torritia.mbi.data.repository.PaymentTermRepository
import com.torritia.mbi.data.repository.ProductPromotionRepository
import com.torritia.mbi.data.repository.ProductRepository
import com.torritia.mbi.data.repository.RetryUploadRepository
import com.torritia.mbi.data.repository.SalesFailedReasonRepository
import com.torritia.mbi.data.repository.SalesOrderRepository
import com.torritia.mbi.data.repository.SalesmanSupportingFileRepository
import com.torritia.mbi.data.repository.StockOutletRepository
import com.torritia.mbi.data.repository.SurveyRepository
import com.torritia.mbi.data.repository.UploadRepository
import com.torritia.mbi.data.repository.UserRepository
import com.torritia.mbi.data.repository.VisitRepository
import com.torritia.mbi.data.repository.WarehouseRepository
import com.torritia.mbi.domain.repository.IAbsentRepository
import com.torritia.mbi.domain.repository.IApplicationSettingsRepository
import com.torritia.mbi.domain.repository.IBroadcastRepository
import com.torritia.mbi.domain.repository.IChannelRepository
import com.torritia.mbi.domain.repository.ICustomerCategoryRepository
import com.torritia.mbi.domain.repository.ICustomerRepository
import com.torritia.mbi.domain.repository.IDashboardRepository
import com.torritia.mbi.domain.repository.IHistoryRepository
import com.torritia.mbi.domain.repository.IImageRepository
import com.torritia.mbi.domain.repository.ILoginRepository
import com.torritia.mbi.domain.repository.IMerchandisingRepository
import com.torritia.mbi.domain.repository.IMustStockRepository
import com.torritia.mbi.domain.repository.IPaymentTermRepository
import com.torritia.mbi.domain.repository.IProductPromotionRepository
import com.torritia.mbi.domain.repository.IProductRepository
import com.torritia.mbi.domain.repository.IRetryUploadRepository
import com.torritia.mbi.domain.repository.ISalesFailedReasonRepository
import com.torritia.mbi.domain.repository.ISalesOrderRepository
import com.torritia.mbi.domain.repository.ISalesmanSupportingFilesRepository
import com.torritia.mbi.domain.repository.IStockOutletRepository
import com.torritia.mbi.domain.repository.ISurveyRepository
import com.torritia.mbi.domain.repository.IUploadRepository
import com.torritia.mbi.domain.repository.IUserRepository
import com.torritia.mbi.domain.repository.IVisitRepository
import com.torritia.mbi.domain.repository.IWarehouseRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Dagger requires exactly one parameter whose type is a subtype of the return type. For
     * example, a constructor taking IApplicationSettingsRepository receives whatever Dagger builds
     * for ApplicationSettingsRepository, with no wrapper in between.
     */
    @Binds
    abstract fun provideApplicationSettingsRepository(
        applicationSettingsRepository: ApplicationSettingsRepository
    ): IApplicationSettingsRepository

    /**
     * Each interface may be bound only once in this component; a second binding for
     * ICustomerRepository anywhere in SingletonComponent fails the build as a duplicate.
     */
    @Binds
    abstract fun provideCustomerRepository(
        customerRepository: CustomerRepository
    ): ICustomerRepository

    @Binds
    abstract fun provideImageRepository(
        imageRepository: ImageRepository
    ): IImageRepository

    @Binds
    abstract fun provideLoginRepository(
        loginRepository: LoginRepository
    ): ILoginRepository

    @Binds
    abstract fun providePaymentTermRepository(
        paymentTermRepository: PaymentTermRepository
    ): IPaymentTermRepository

    @Binds
    abstract fun provideProductRepository(
        productRepository: ProductRepository
    ): IProductRepository

    @Binds
    abstract fun provideProductPromotionRepository(
        productPromotionRepository: ProductPromotionRepository
    ): IProductPromotionRepository

    /**
     * To swap an implementation, change only the parameter type. Classes that inject
     * ISalesOrderRepository need no change, while any that inject SalesOrderRepository directly
     * keep getting the concrete class.
     */
    @Binds
    abstract fun provideSalesOrderRepository(
        salesOrderRepository: SalesOrderRepository
    ): ISalesOrderRepository

    @Binds
    abstract fun provideSalesFailedReasonRepository(
        salesFailedReasonRepository: SalesFailedReasonRepository
    ): ISalesFailedReasonRepository

    @Binds
    abstract fun provideUserRepository(
        userRepository: UserRepository
    ): IUserRepository

    @Binds
    abstract fun provideVisitRepository(
        visitRepository: VisitRepository
    ): IVisitRepository

    @Binds
    abstract fun provideBroadcastRepository(
        broadcastRepository: BroadcastRepository
    ): IBroadcastRepository

    @Binds
    abstract fun provideAbsentRepository(
        absentRepository: AbsentRepository
    ): IAbsentRepository

    /**
     * The interface name is plural and the implementation name is singular; injection sites must
     * ask for ISalesmanSupportingFilesRepository exactly as spelled.
     */
    @Binds
    abstract fun provideSalesmanSupportingFilesRepository(
        salesmanSupportingFileRepository: SalesmanSupportingFileRepository
    ): ISalesmanSupportingFilesRepository

    /**
     * The order of these methods does not matter to Dagger, since it resolves each request by
     * type. A dependency cycle among the implementations is reported at compile time unless it is
     * broken with Provider or Lazy.
     */
    @Binds
    abstract fun provideUploadRepository(
        uploadRepository: UploadRepository
    ): IUploadRepository

    @Binds
    abstract fun provideChannelRepository(
        channelRepository: ChannelRepository
    ): IChannelRepository

    @Binds
    abstract fun provideWarehouseRepository(
        warehouseRepository: WarehouseRepository
    ): IWarehouseRepository

    @Binds
    abstract fun provideHistoryRepository(
        historyRepository: HistoryRepository
    ): IHistoryRepository

    @Binds
    abstract fun provideMerchandisingRepository(
        merchandisingRepository: MerchandisingRepository
    ): IMerchandisingRepository

    @Binds
    abstract fun provideRetryUploadRepository(
        retryUploadRepository: RetryUploadRepository
    ): IRetryUploadRepository

    @Binds
    abstract fun provideDashboardRepository(
        dashboardRepository: DashboardRepository
    ): IDashboardRepository

    /**
     * Dagger matches by type only, so the parameter name has no effect; this binds
     * ICustomerCategoryRepository to CustomerCategoryRepository.
     */
    @Binds
    abstract fun provideCustomerCategoryRepository(
        customerChannelRepository: CustomerCategoryRepository
    ): ICustomerCategoryRepository

    @Binds
    abstract fun provideMustStockRepository(
        mustStockRepository: MustStockRepository
    ): IMustStockRepository

    @Binds
    abstract fun provideStockOutletRepository(
        stockOutletRepository: StockOutletRepository
    ): IStockOutletRepository

    /**
     * Removing a method here makes every injection of its interface fail at compile time as a
     * missing binding; adding a repository means adding one more method like these.
     */
    @Binds
    abstract fun provideSurveyRepository(
        surveyRepository: SurveyRepository
    ): ISurveyRepository
}
