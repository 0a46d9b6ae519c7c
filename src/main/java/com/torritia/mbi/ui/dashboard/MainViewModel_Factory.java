/*
 * Builds MainViewModel instances for Dagger from six providers: the visit, upload, product
 * promotion, user and broadcast use cases, plus an Android Context. The constructor only stores
 * the providers. Each get() call asks every provider for a value and passes the results to
 * newInstance, which is the only place the MainViewModel constructor is called. create is a static
 * wrapper around the constructor.
 */
package com.torritia.mbi.ui.dashboard;

import android.content.Context;

import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase;
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase;
import com.torritia.mbi.domain.usecase.upload.UploadUseCase;
import com.torritia.mbi.domain.usecase.user.UserUseCase;
import com.torritia.mbi.domain.usecase.visit.VisitUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<VisitUseCase> visitUseCaseProvider;

  private final Provider<UploadUseCase> uploadUseCaseProvider;

  private final Provider<ProductPromotionUseCase> productPromotionUseCaseProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<BroadcastUseCase> broadcastUseCaseProvider;

  /**
   * Context arrives through a provider like the use cases. Which Context it holds is set by
   * whatever binds this Provider, not here.
   */
  private final Provider<Context> contextProvider;

  public MainViewModel_Factory(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<BroadcastUseCase> broadcastUseCaseProvider, Provider<Context> contextProvider) {
    this.visitUseCaseProvider = visitUseCaseProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
    this.productPromotionUseCaseProvider = productPromotionUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.broadcastUseCaseProvider = broadcastUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments follow newInstance's parameter order: visit, upload, product promotion, user,
    // broadcast, context. All six types differ, so a wrong order fails to compile.
    return newInstance(visitUseCaseProvider.get(), uploadUseCaseProvider.get(), productPromotionUseCaseProvider.get(), userUseCaseProvider.get(), broadcastUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static MainViewModel_Factory create(Provider<VisitUseCase> visitUseCaseProvider,
      Provider<UploadUseCase> uploadUseCaseProvider,
      Provider<ProductPromotionUseCase> productPromotionUseCaseProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<BroadcastUseCase> broadcastUseCaseProvider, Provider<Context> contextProvider) {
    return new MainViewModel_Factory(visitUseCaseProvider, uploadUseCaseProvider, productPromotionUseCaseProvider, userUseCaseProvider, broadcastUseCaseProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the six values build a MainViewModel without going through
   * providers.
   */
  public static MainViewModel newInstance(VisitUseCase visitUseCase, UploadUseCase uploadUseCase,
      ProductPromotionUseCase productPromotionUseCase, UserUseCase userUseCase,
      BroadcastUseCase broadcastUseCase, Context context) {
    return new MainViewModel(visitUseCase, uploadUseCase, productPromotionUseCase, userUseCase, broadcastUseCase, context);
  }
}
