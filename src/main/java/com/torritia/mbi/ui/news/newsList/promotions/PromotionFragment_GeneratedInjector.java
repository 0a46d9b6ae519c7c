/*
 * Declares the method a Hilt component uses to inject dependencies into a PromotionFragment.
 */
package com.torritia.mbi.ui.news.newsList.promotions;

public interface PromotionFragment_GeneratedInjector {
  void injectPromotionFragment(PromotionFragment promotionFragment);
}
