/*
 * Tells Hilt which interactor to supply whenever one of the use case interfaces is requested. Each
 * abstract @Binds function maps the interactor class in its parameter to the interface it returns;
 * Hilt generates the wiring from these declarations and never calls the functions. Every binding
 * here is @Singleton in SingletonComponent, so one interactor instance is built on first request
 * and shared by all injection sites while the application lives, along with any state it holds.
 * Hilt must be able to build each interactor, and each must implement the interface it is bound
 * to, or the build fails.
 */
package com.torritia.mbi.di

import com.torritia.mbi.domain.usecase.absent.AbsentInteractor
import com.torritia.mbi.domain.usecase.absent.AbsentUseCase
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsInteractor
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.broadcast.BroadcastInteractor
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase
import com.torritia.mbi.domain.usecase.channel.ChannelInteractor
import com.torritia.mbi.domain.usecase.channel.ChannelUseCase
import com.torritia.mbi.domain.usecase.customer.CustomerInteractor
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryInteractor
import com.torritia.mbi.domain.usecase.customerCategory.CustomerCategoryUseCase
import com.torritia.mbi.domain.usecase.dashboard.DashboardInteractor
import com.torritia.mbi.domain.usecase.dashboard.DashboardUseCase
import com.torritia.mbi.domain.usecase.history.HistoryInteractor
import com.torritia.mbi.domain.usecase.history.HistoryUseCase
import com.torritia.mbi.domain.usecase.image.ImageInteractor
import com.torritia.mbi.domain.usecase.image.ImageUseCase
import com.torritia.mbi.domain.usecase.login.LoginInteractor
import com.torritia.mbi.domain.usecase.login.LoginUseCase
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingInteractor
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase
import com.torritia.mbi.domain.usecase.mustStock.MustStockInteractor
import com.torritia.mbi.domain.usecase.mustStock.MustStockUseCase
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermInteractor
import com.torritia.mbi.domain.usecase.paymentTerm.PaymentTermUseCase
import com.torritia.mbi.domain.usecase.product.ProductInteractor
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionInteractor
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonInteractor
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderInteractor
import com.torritia.mbi.domain.usecase.salesOrder.SalesOrderUseCase
import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesInteractor
import com.torritia.mbi.domain.usecase.salesmanSupportingFiles.SalesmanSupportingFilesUseCase
import com.torritia.mbi.domain.usecase.stockOutlet.StockOutletInteractor
import com.torritia.mbi.domain.usecase.stockOutlet.StockOutletUseCase
import com.torritia.mbi.domain.usecase.survey.SurveyInteractor
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase
import com.torritia.mbi.domain.usecase.upload.UploadInteractor
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.domain.usecase.user.UserInteractor
import com.torritia.mbi.domain.usecase.user.UserUseCase
import com.torritia.mbi.domain.usecase.visit.VisitInteractor
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.domain.usecase.warehouse.WarehouseInteractor
import com.torritia.mbi.domain.usecase.warehouse.WarehouseUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {
  
  /**
   * Hilt ignores these function names; only the parameter and return types define a binding, so
   * renaming a function changes nothing.
   */
  @Singleton
  @Binds
  abstract fun provideApplicationSettingsUseCase(
    applicationSettingsInteractor: ApplicationSetingsInteractor
                                                ): ApplicationSetingsUseCase
  
  /**
   * Callers depend only on BroadcastUseCase, so pointing this binding at another implementation
   * changes what every caller gets without touching them.
   */
  @Singleton
  @Binds
  abstract fun provideBroadcastUseCase(
    broadcastInteractor: BroadcastInteractor
  ): BroadcastUseCase
  
  /**
   * Binding the same use case interface a second time in this component, here or in another
   * module, is a duplicate-binding build error.
   */
  @Singleton
  @Binds
  abstract fun provideAbsentUseCase(
    absentInteractor: AbsentInteractor
                                   ): AbsentUseCase
  
  @Singleton
  @Binds
  abstract fun provideMustStockUseCase(
    mustStockInteractor: MustStockInteractor
  ): MustStockUseCase
  
  /**
   * The order of these declarations has no effect; Hilt resolves each dependency by type across
   * the whole component.
   */
  @Singleton
  @Binds
  abstract fun provideDashboardUseCase(
    dashboardInteractor: DashboardInteractor
  ): DashboardUseCase
  
  @Singleton
  @Binds
  abstract fun provideImageUseCase(
    imageInteractor: ImageInteractor
  ): ImageUseCase
  
  @Singleton
  @Binds
  abstract fun provideChannelUseCase(
    channelInteractor: ChannelInteractor
  ): ChannelUseCase
  
  /**
   * The scope belongs to the binding, so even if CustomerInteractor carries no scope of its own,
   * all injection sites of CustomerUseCase share one instance.
   */
  @Singleton
  @Binds
  abstract fun provideCustomerUseCase(
    customerInteractor: CustomerInteractor
  ): CustomerUseCase
  
  @Singleton
  @Binds
  abstract fun provideCustomerCategoryUseCase(
    customerCategoryInteractor: CustomerCategoryInteractor
                                             ): CustomerCategoryUseCase
  
  @Singleton
  @Binds
  abstract fun provideProductPromotionUseCase(
    productPromotionInteractor: ProductPromotionInteractor
  ): ProductPromotionUseCase
  
  @Singleton
  @Binds
  abstract fun provideSurveyUseCase(
    surveyInteractor: SurveyInteractor
                                   ): SurveyUseCase
  
  @Singleton
  @Binds
  abstract fun provideLoginUseCase(
    loginInteractor: LoginInteractor
                                  ): LoginUseCase
  
  @Singleton
  @Binds
  abstract fun provideVisitUseCase(
    visitInteractor: VisitInteractor
                                  ): VisitUseCase
  
  @Singleton
  @Binds
  abstract fun provideSalesOrderUseCase(
    salesOrderInteractor: SalesOrderInteractor
                                       ): SalesOrderUseCase
  
  @Singleton
  @Binds
  abstract fun provideWarehouseUseCase(
    warehouseInteractor: WarehouseInteractor
  ): WarehouseUseCase
  
  @Singleton
  @Binds
  abstract fun providePaymentTermUseCase(
    paymentTermInteractor: PaymentTermInteractor
  ): PaymentTermUseCase
  
  @Singleton
  @Binds
  abstract fun provideHistoryUseCase(
    historyInteractor: HistoryInteractor
  ): HistoryUseCase
  
  @Singleton
  @Binds
  abstract fun provideProductUseCase(
    productInteractor: ProductInteractor
  ): ProductUseCase
  
  @Singleton
  @Binds
  abstract fun provideStockOutletUseCase(
    stockOutletInteractor: StockOutletInteractor
  ): StockOutletUseCase
  
  /**
   * Interactors bound here can depend only on unscoped or singleton-scoped bindings; Hilt rejects
   * a dependency on a narrower scope such as an activity-scoped one.
   */
  @Singleton
  @Binds
  abstract fun provideUserUseCase(
    userInteractor: UserInteractor
                                 ): UserUseCase
  
  @Singleton
  @Binds
  abstract fun provideMerchandisingUseCase(
    merchandisingInteractor: MerchandisingInteractor
  ): MerchandisingUseCase
  
  @Singleton
  @Binds
  abstract fun provideSalesmanSupportingFilesUseCase(
    salesmanSupportingFilesInteractor: SalesmanSupportingFilesInteractor
  ): SalesmanSupportingFilesUseCase
  
  @Singleton
  @Binds
  abstract fun provideSalesFailedReasonUseCase(
    salesFailedReasonInteractor: SalesFailedReasonInteractor
  ): SalesFailedReasonUseCase
  
  /**
   * A new use case is added by declaring another abstract function that takes its interactor and
   * returns its interface.
   */
  @Singleton
  @Binds
  abstract fun provideUploadUseCase(
    uploadInteractor: UploadInteractor
                                   ): UploadUseCase
  
}
