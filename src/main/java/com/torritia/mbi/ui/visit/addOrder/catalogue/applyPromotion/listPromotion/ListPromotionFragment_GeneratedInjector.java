/*
 * Declares the method a Hilt component implements to inject dependencies into
 * ListPromotionFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion;

public interface ListPromotionFragment_GeneratedInjector {
  void injectListPromotionFragment(ListPromotionFragment listPromotionFragment);
}
