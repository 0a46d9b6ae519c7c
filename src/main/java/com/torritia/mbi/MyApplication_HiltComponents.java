/*
 * Declares the dependency-injection component tree the app runs on: a singleton root holding the
 * app-wide modules, with retained-activity, activity, fragment, view, view-with-fragment,
 * view-model and service subcomponents beneath it. A parent reaches each child through a builder
 * module whose @Binds exposes the child's Builder under a library builder type. The component that
 * installs that module, or a child of it, implements the entry point through which the library
 * fetches that builder. Activities, fragments and the upload service are injected through the
 * injector interfaces their own component implements. Bindings flow downward only: a child sees
 * every binding of its ancestors, and a parent sees none of its children's.
 */
package com.torritia.mbi;

import androidx.hilt.lifecycle.ViewModelFactoryModules;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.torritia.mbi.di.AdapterEntryPoint;
import com.torritia.mbi.di.AppModule;
import com.torritia.mbi.di.AppModuleNonAbstract;
import com.torritia.mbi.di.DatabaseModule;
import com.torritia.mbi.di.LocationModule;
import com.torritia.mbi.di.NetworkModule;
import com.torritia.mbi.di.RepositoryModule;
import com.torritia.mbi.service.UploadCleanerService_GeneratedInjector;
import com.torritia.mbi.service.worker.UploadCleanWorker_HiltModule;
import com.torritia.mbi.service.worker.UploadCustomerWorker_HiltModule;
import com.torritia.mbi.service.worker.UploadPeriodicVisitCustomerWorker_HiltModule;
import com.torritia.mbi.service.worker.UploadVisitCustomerWorker_HiltModule;
import com.torritia.mbi.ui.absent.AbsentActivity_GeneratedInjector;
import com.torritia.mbi.ui.absent.AbsentFragment_GeneratedInjector;
import com.torritia.mbi.ui.absent.AbsentViewModel_HiltModules;
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.MainActivity_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.MainViewModel_HiltModules;
import com.torritia.mbi.ui.dashboard.dashboard.DashboardFragment_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.dashboard.DashboardViewModel_HiltModules;
import com.torritia.mbi.ui.dashboard.detailNews.DetailBroadcastDashboardFragment_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.detailNews.DetailPromoDashboardFragment_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.home.HomeFragment_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.profile.ProfileFragment_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.upload.UploadFragment_GeneratedInjector;
import com.torritia.mbi.ui.dashboard.upload.UploadViewModel_HiltModules;
import com.torritia.mbi.ui.detailImage.DetailImageFragment_GeneratedInjector;
import com.torritia.mbi.ui.detailImage.DetailImageViewModel_HiltModules;
import com.torritia.mbi.ui.document.DocumentActivity_GeneratedInjector;
import com.torritia.mbi.ui.document.DocumentFragment_GeneratedInjector;
import com.torritia.mbi.ui.document.DocumentViewModel_HiltModules;
import com.torritia.mbi.ui.editProfile.EditProfileActivity_GeneratedInjector;
import com.torritia.mbi.ui.editProfile.changePassword.ChangePasswordFragment_GeneratedInjector;
import com.torritia.mbi.ui.editProfile.changePassword.ChangePasswordViewModel_HiltModules;
import com.torritia.mbi.ui.editProfile.changeUserProfile.ChangeProfileFragment_GeneratedInjector;
import com.torritia.mbi.ui.editProfile.changeUserProfile.ChangeProfileViewModel_HiltModules;
import com.torritia.mbi.ui.loading.LoadingActivity_GeneratedInjector;
import com.torritia.mbi.ui.loading.LoadingViewModel_HiltModules;
import com.torritia.mbi.ui.loading.NoInternetActivity_GeneratedInjector;
import com.torritia.mbi.ui.login.LoginActivity_GeneratedInjector;
import com.torritia.mbi.ui.login.LoginViewModel_HiltModules;
import com.torritia.mbi.ui.merchandising.ListMerchandisingFragment_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.MerchandisingActivity_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.MerchandisingViewModel_HiltModules;
import com.torritia.mbi.ui.merchandising.beforeAfter.AfterFragment_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.beforeAfter.BeforeFragment_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.bottomsheet.MerchandisingBottomSheetFragment_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.detailMerchandising.DetailMerchandisingFragment_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.detailMerchandising.DetailMerchandisingViewModel_HiltModules;
import com.torritia.mbi.ui.merchandising.editMerchandising.EditMerchandisingFragment_GeneratedInjector;
import com.torritia.mbi.ui.merchandising.editMerchandising.EditMerchandisingViewModel_HiltModules;
import com.torritia.mbi.ui.news.NewsActivity_GeneratedInjector;
import com.torritia.mbi.ui.news.detailBroadcast.DetailBroadcastFragment_GeneratedInjector;
import com.torritia.mbi.ui.news.detailBroadcast.DetailBroadcastViewModel_HiltModules;
import com.torritia.mbi.ui.news.detailPromo.DetailPromoFragment_GeneratedInjector;
import com.torritia.mbi.ui.news.detailPromo.DetailPromoViewModel_HiltModules;
import com.torritia.mbi.ui.news.newsList.NewsListFragment_GeneratedInjector;
import com.torritia.mbi.ui.news.newsList.allNews.AllNewsFragment_GeneratedInjector;
import com.torritia.mbi.ui.news.newsList.allNews.AllNewsViewModel_HiltModules;
import com.torritia.mbi.ui.news.newsList.broadcasts.BroadcastFragment_GeneratedInjector;
import com.torritia.mbi.ui.news.newsList.broadcasts.BroadcastViewModel_HiltModules;
import com.torritia.mbi.ui.news.newsList.promotions.PromotionFragment_GeneratedInjector;
import com.torritia.mbi.ui.news.newsList.promotions.PromotionViewModel_HiltModules;
import com.torritia.mbi.ui.order.OrderActivity_GeneratedInjector;
import com.torritia.mbi.ui.order.OrderDetailFragment_GeneratedInjector;
import com.torritia.mbi.ui.order.OrderFragment_GeneratedInjector;
import com.torritia.mbi.ui.order.OrderViewModel_HiltModules;
import com.torritia.mbi.ui.products.ProductViewModel_HiltModules;
import com.torritia.mbi.ui.products.ProductsActivity_GeneratedInjector;
import com.torritia.mbi.ui.products.bottomsheet.BottomSheetDetailProductOrderFragment_GeneratedInjector;
import com.torritia.mbi.ui.splash.SplashActivity_GeneratedInjector;
import com.torritia.mbi.ui.stockOutlet.AddProductStockFragment_GeneratedInjector;
import com.torritia.mbi.ui.stockOutlet.StockOutletActivity_GeneratedInjector;
import com.torritia.mbi.ui.stockOutlet.StockOutletFragment_GeneratedInjector;
import com.torritia.mbi.ui.stockOutlet.StockOutletViewModel_HiltModules;
import com.torritia.mbi.ui.stockOutlet.bottomsheet.BottomSheetAddStockFragment_GeneratedInjector;
import com.torritia.mbi.ui.survey.SaveSurveyFragment_GeneratedInjector;
import com.torritia.mbi.ui.survey.SurveyActivity_GeneratedInjector;
import com.torritia.mbi.ui.survey.SurveyFragment_GeneratedInjector;
import com.torritia.mbi.ui.survey.SurveyViewModel_HiltModules;
import com.torritia.mbi.ui.survey.surveyType.SurveyInputTextFragment_GeneratedInjector;
import com.torritia.mbi.ui.survey.surveyType.SurveyMultipleChoiceFragment_GeneratedInjector;
import com.torritia.mbi.ui.survey.surveyType.SurveyRadioFragment_GeneratedInjector;
import com.torritia.mbi.ui.survey.surveyType.SurveyReadOnlyFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.VisitActivity_GeneratedInjector;
import com.torritia.mbi.ui.visit.VisitViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.AddOrderFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.bottomsheet.BottomSheetAddOrderFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.bottomsheet.BottomSheetAddOrderViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue.AllCatalogueFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue.AllCatalogueViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.bottomSheetOR.BottomSheetOrFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.detailPromotion.DetailPromotionCatalogueFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion.ListPromotionFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion.ListPromotionViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue.SoldCatalogueFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue.SoldCatalogueViewModel_HiltModules;
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.SalesOrderPromotionDetailFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.callplan.existingCustomer.ExistingCustomerFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.callplan.existingCustomer.ExistingCustomerViewModel_HiltModules;
import com.torritia.mbi.ui.visit.callplan.newCustomer.NewCustomerFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.callplan.newCustomer.NewCustomerViewModel_HiltModules;
import com.torritia.mbi.ui.visit.callplan.newCustomer.location.ChangeLocationFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.callplan.newCustomer.location.ChangeLocationViewModel_HiltModules;
import com.torritia.mbi.ui.visit.callplan.newCustomer.result.ResultFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.callplan.newCustomer.result.ResultViewModel_HiltModules;
import com.torritia.mbi.ui.visit.callplan.visit.VisitFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.changePosition.ChangeCustomerLocationFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.changePosition.ChangeCustomerLocationViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.CheckInFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.CheckInViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.bottomsheet.SalesFailedReasonFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.bottomsheet.SalesFailedReasonViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.customer.CustomerListFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.customer.CustomerListViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.order.OrderListFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.order.OrderListViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.other.OtherViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.other.OthersFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.visitHistory.SalesOrderHistoryDetailFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.visitHistory.VisitHistoryFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.visitHistory.VisitHistoryViewModel_HiltModules;
import com.torritia.mbi.ui.visit.checkin.visitLocationDetail.VisitLocationDetailFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.checkin.visitLocationDetail.VisitLocationDetailViewModel_HiltModules;
import com.torritia.mbi.ui.visit.customers.CustomersFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.customers.CustomersViewModel_HiltModules;
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitViewModel_HiltModules;
import com.torritia.mbi.ui.visit.editCustomerInfo.EditCustomerFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.editCustomerInfo.EditCustomerViewModel_HiltModules;
import com.torritia.mbi.ui.visit.history.HistoryFragment_GeneratedInjector;
import com.torritia.mbi.ui.visit.history.HistoryViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Dagger components and subcomponent builder modules that make up the application's Hilt
 * component hierarchy.
 */
public final class MyApplication_HiltComponents {
  /**
   * Serves only as a holder for the nested component and module types. The private constructor
   * stops instantiation, and the class keeps no state of its own.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Naming ActivityRetainedC under subcomponents makes ActivityRetainedC.Builder a binding in
   * whichever component installs this module. SingletonC installs it, which makes the
   * retained-activity component a direct child of the root.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    /**
     * Exposes that builder under the library type ActivityRetainedComponentBuilder, which is the
     * type named by the builder entry point SingletonC implements. Without this binding the entry
     * point has nothing to return, and the graph fails to build.
     */
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so each activity component is created from, and sees the
   * bindings of, a retained-activity component. Moving this module to SingletonC would cut
   * activities off from anything the retained component or its modules provide.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, the type served through
     * ActivityComponentManager's builder entry point. ActivityRetainedC implements that entry
     * point next to this module, so both sides of the pair sit in the same component.
     */
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC rather than ActivityC, which makes each view-model component a
   * sibling of the activity component, not its child. View models therefore see retained-activity
   * and singleton bindings, but never anything bound only for an activity or fragment.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    /**
     * Binds ViewModelC.Builder to ViewModelComponentBuilder. Code running against ActivityC, such
     * as the view-model factories its modules and entry points provide, can still obtain this
     * builder because ActivityC is a child of the component holding the binding.
     */
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityC, and paired with
   * FragmentComponentManager.FragmentComponentBuilderEntryPoint on the same component. As a
   * result, a fragment's component is always built from, and sees, the component of the activity
   * hosting it.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder as FragmentComponentBuilder, the type that the fragment builder
     * entry point on ActivityC names.
     */
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC next to the fragment builder module, which makes ViewC a sibling of
   * FragmentC. A view given this component sees activity, retained and singleton bindings, but no
   * fragment bindings.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  abstract static class ViewCBuilderModule {
    /**
     * Binds ViewC.Builder to ViewComponentBuilder, which ViewComponentManager's view builder entry
     * point on ActivityC hands out.
     */
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only by FragmentC, so every ViewWithFragmentC has a fragment component as its
   * parent. Through that chain it sees fragment, activity, retained-activity and singleton
   * bindings.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentC.Builder to ViewWithFragmentComponentBuilder, the type behind the
     * view-with-fragment builder entry point that FragmentC implements.
     */
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by SingletonC directly, so service components hang off the root. A service can use
   * singleton bindings but can never see activity, fragment or view-model bindings.
   */
  @dagger.Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    /**
     * Binds ServiceC.Builder to ServiceComponentBuilder, which ServiceComponentManager's builder
     * entry point on SingletonC returns.
     */
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          AppModuleNonAbstract.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LocationModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          UploadCleanWorker_HiltModule.class,
          UploadCustomerWorker_HiltModule.class,
          UploadPeriodicVisitCustomerWorker_HiltModule.class,
          UploadVisitCustomerWorker_HiltModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      AdapterEntryPoint {
  }

  /**
   * Graph in which view models are built. Each BindsModule listed here contributes one view model.
   * The KeyModule list in ActivityRetainedC names the same view models in the same order, so
   * adding or removing a view model means changing both lists together. Implementing
   * ViewModelFactoriesEntryPoint lets the view-model factory read what these modules contribute.
   * Because this component is a child of ActivityRetainedC, none of these view models can receive
   * activity or fragment bindings.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          BroadcastViewModel_HiltModules.BindsModule.class,
          PromotionViewModel_HiltModules.BindsModule.class,
          DetailPromoViewModel_HiltModules.BindsModule.class,
          DetailBroadcastViewModel_HiltModules.BindsModule.class,
          AllNewsViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          AbsentViewModel_HiltModules.BindsModule.class,
          CheckInViewModel_HiltModules.BindsModule.class,
          OtherViewModel_HiltModules.BindsModule.class,
          OrderListViewModel_HiltModules.BindsModule.class,
          VisitHistoryViewModel_HiltModules.BindsModule.class,
          VisitLocationDetailViewModel_HiltModules.BindsModule.class,
          CustomerListViewModel_HiltModules.BindsModule.class,
          CustomersViewModel_HiltModules.BindsModule.class,
          DetailVisitViewModel_HiltModules.BindsModule.class,
          EditCustomerViewModel_HiltModules.BindsModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          ChangeCustomerLocationViewModel_HiltModules.BindsModule.class,
          VisitViewModel_HiltModules.BindsModule.class,
          ChangeLocationViewModel_HiltModules.BindsModule.class,
          ResultViewModel_HiltModules.BindsModule.class,
          NewCustomerViewModel_HiltModules.BindsModule.class,
          ExistingCustomerViewModel_HiltModules.BindsModule.class,
          MerchandisingViewModel_HiltModules.BindsModule.class,
          EditMerchandisingViewModel_HiltModules.BindsModule.class,
          DetailMerchandisingViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          ChangeProfileViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ProductViewModel_HiltModules.BindsModule.class,
          SurveyViewModel_HiltModules.BindsModule.class,
          AddOrderViewModel_HiltModules.BindsModule.class,
          BottomSheetAddOrderViewModel_HiltModules.BindsModule.class,
          CatalogueViewModel_HiltModules.BindsModule.class,
          AllCatalogueViewModel_HiltModules.BindsModule.class,
          SoldCatalogueViewModel_HiltModules.BindsModule.class,
          ListPromotionViewModel_HiltModules.BindsModule.class,
          LoadingViewModel_HiltModules.BindsModule.class,
          UploadViewModel_HiltModules.BindsModule.class,
          StockOutletViewModel_HiltModules.BindsModule.class,
          DocumentViewModel_HiltModules.BindsModule.class,
          DetailImageViewModel_HiltModules.BindsModule.class,
          SalesFailedReasonViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder, and its methods come from ViewModelComponentBuilder.
    // ViewModelCBuilderModule binds this exact type, so renaming or moving it also means updating
    // that binding.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity graph and child of ActivityRetainedC. Its modules bring in activity-level
   * support, view-model factory modules from both the dagger.hilt and androidx.hilt.lifecycle
   * packages, and the builder modules for FragmentC and ViewC. This component can inject an
   * activity only when that activity's injector interface appears among the interfaces listed
   * below.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      AbsentActivity_GeneratedInjector,
      BaseUrlActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      DocumentActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector,
      LoadingActivity_GeneratedInjector,
      NoInternetActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MerchandisingActivity_GeneratedInjector,
      NewsActivity_GeneratedInjector,
      OrderActivity_GeneratedInjector,
      ProductsActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      StockOutletActivity_GeneratedInjector,
      SurveyActivity_GeneratedInjector,
      VisitActivity_GeneratedInjector {
    // Extends ActivityComponentBuilder, so it takes the Activity being injected. That activity
    // becomes a binding here and in every fragment and view component built beneath this one.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-fragment graph and child of ActivityC, so fragment code sees its host activity's bindings
   * as well as its own. ViewModelFactoryModules.FragmentModule adds fragment-level view-model
   * factory support. ViewWithFragmentCBuilderModule lets views inside a fragment get a component
   * of their own. This component can inject a fragment, including a bottom sheet or a survey-type
   * fragment, only when that fragment's injector interface appears among those listed.
   */
  @Subcomponent(
      modules = {
          ViewModelFactoryModules.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      AbsentFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      DetailBroadcastDashboardFragment_GeneratedInjector,
      DetailPromoDashboardFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      UploadFragment_GeneratedInjector,
      DetailImageFragment_GeneratedInjector,
      DocumentFragment_GeneratedInjector,
      ChangePasswordFragment_GeneratedInjector,
      ChangeProfileFragment_GeneratedInjector,
      ListMerchandisingFragment_GeneratedInjector,
      AfterFragment_GeneratedInjector,
      BeforeFragment_GeneratedInjector,
      MerchandisingBottomSheetFragment_GeneratedInjector,
      DetailMerchandisingFragment_GeneratedInjector,
      EditMerchandisingFragment_GeneratedInjector,
      DetailBroadcastFragment_GeneratedInjector,
      DetailPromoFragment_GeneratedInjector,
      NewsListFragment_GeneratedInjector,
      AllNewsFragment_GeneratedInjector,
      BroadcastFragment_GeneratedInjector,
      PromotionFragment_GeneratedInjector,
      OrderDetailFragment_GeneratedInjector,
      OrderFragment_GeneratedInjector,
      BottomSheetDetailProductOrderFragment_GeneratedInjector,
      AddProductStockFragment_GeneratedInjector,
      StockOutletFragment_GeneratedInjector,
      BottomSheetAddStockFragment_GeneratedInjector,
      SaveSurveyFragment_GeneratedInjector,
      SurveyFragment_GeneratedInjector,
      SurveyInputTextFragment_GeneratedInjector,
      SurveyMultipleChoiceFragment_GeneratedInjector,
      SurveyRadioFragment_GeneratedInjector,
      SurveyReadOnlyFragment_GeneratedInjector,
      AddOrderFragment_GeneratedInjector,
      BottomSheetAddOrderFragment_GeneratedInjector,
      CatalogueFragment_GeneratedInjector,
      AllCatalogueFragment_GeneratedInjector,
      BottomSheetOrFragment_GeneratedInjector,
      DetailPromotionCatalogueFragment_GeneratedInjector,
      ListPromotionFragment_GeneratedInjector,
      SoldCatalogueFragment_GeneratedInjector,
      SalesOrderPromotionDetailFragment_GeneratedInjector,
      ExistingCustomerFragment_GeneratedInjector,
      NewCustomerFragment_GeneratedInjector,
      ChangeLocationFragment_GeneratedInjector,
      ResultFragment_GeneratedInjector,
      VisitFragment_GeneratedInjector,
      ChangeCustomerLocationFragment_GeneratedInjector,
      CheckInFragment_GeneratedInjector,
      SalesFailedReasonFragment_GeneratedInjector,
      CustomerListFragment_GeneratedInjector,
      OrderListFragment_GeneratedInjector,
      OthersFragment_GeneratedInjector,
      SalesOrderHistoryDetailFragment_GeneratedInjector,
      VisitHistoryFragment_GeneratedInjector,
      VisitLocationDetailFragment_GeneratedInjector,
      CustomersFragment_GeneratedInjector,
      DetailVisitFragment_GeneratedInjector,
      EditCustomerFragment_GeneratedInjector,
      HistoryFragment_GeneratedInjector {
    // Extends FragmentComponentBuilder, so the fragment it takes joins this graph and the graph of
    // any ViewWithFragmentC created from it.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Declares no modules and no injector interfaces, so it adds nothing beyond the view its builder
   * takes. All its other bindings come from ActivityC and the components above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Reached through ViewCBuilderModule, which binds this type as ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Declares no modules and no injector interfaces, like ViewC, but its parent is FragmentC. Views
   * that need fragment bindings must use this component rather than ViewC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound in ViewWithFragmentCBuilderModule as ViewWithFragmentComponentBuilder, which
     * FragmentC's entry point returns.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-service graph and child of SingletonC. Its only injector interface is for
   * UploadCleanerService, so another service injected the same way would need its injector
   * interface added here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      UploadCleanerService_GeneratedInjector,
      GeneratedComponent {
    /**
     * Extends ServiceComponentBuilder, so the service instance it takes becomes a binding of this
     * component. ServiceCBuilderModule binds this exact type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Retained-activity graph and child of SingletonC. It installs the builders for both ActivityC
   * and ViewModelC, making it the shared parent of an activity's component and its view models'
   * components. This is the only place where the two can share bindings below the root. The
   * lifecycle module and lifecycle entry point provide the retained lifecycle object. The
   * KeyModule list mirrors the BindsModule list on ViewModelC and must stay in step with it.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          BroadcastViewModel_HiltModules.KeyModule.class,
          PromotionViewModel_HiltModules.KeyModule.class,
          DetailPromoViewModel_HiltModules.KeyModule.class,
          DetailBroadcastViewModel_HiltModules.KeyModule.class,
          AllNewsViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          AbsentViewModel_HiltModules.KeyModule.class,
          CheckInViewModel_HiltModules.KeyModule.class,
          OtherViewModel_HiltModules.KeyModule.class,
          OrderListViewModel_HiltModules.KeyModule.class,
          VisitHistoryViewModel_HiltModules.KeyModule.class,
          VisitLocationDetailViewModel_HiltModules.KeyModule.class,
          CustomerListViewModel_HiltModules.KeyModule.class,
          CustomersViewModel_HiltModules.KeyModule.class,
          DetailVisitViewModel_HiltModules.KeyModule.class,
          EditCustomerViewModel_HiltModules.KeyModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          ChangeCustomerLocationViewModel_HiltModules.KeyModule.class,
          VisitViewModel_HiltModules.KeyModule.class,
          ChangeLocationViewModel_HiltModules.KeyModule.class,
          ResultViewModel_HiltModules.KeyModule.class,
          NewCustomerViewModel_HiltModules.KeyModule.class,
          ExistingCustomerViewModel_HiltModules.KeyModule.class,
          MerchandisingViewModel_HiltModules.KeyModule.class,
          EditMerchandisingViewModel_HiltModules.KeyModule.class,
          DetailMerchandisingViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          ChangeProfileViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ProductViewModel_HiltModules.KeyModule.class,
          SurveyViewModel_HiltModules.KeyModule.class,
          AddOrderViewModel_HiltModules.KeyModule.class,
          BottomSheetAddOrderViewModel_HiltModules.KeyModule.class,
          CatalogueViewModel_HiltModules.KeyModule.class,
          AllCatalogueViewModel_HiltModules.KeyModule.class,
          SoldCatalogueViewModel_HiltModules.KeyModule.class,
          ListPromotionViewModel_HiltModules.KeyModule.class,
          LoadingViewModel_HiltModules.KeyModule.class,
          UploadViewModel_HiltModules.KeyModule.class,
          StockOutletViewModel_HiltModules.KeyModule.class,
          DocumentViewModel_HiltModules.KeyModule.class,
          DetailImageViewModel_HiltModules.KeyModule.class,
          SalesFailedReasonViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound in ActivityRetainedCBuilderModule as ActivityRetainedComponentBuilder, and handed out
    // through the builder entry point that SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
