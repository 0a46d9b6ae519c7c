/*
 * Declares the single method a Hilt component implements to fill the injected fields of a
 * DetailPromotionCatalogueFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.detailPromotion;

public interface DetailPromotionCatalogueFragment_GeneratedInjector {
  void injectDetailPromotionCatalogueFragment(
      DetailPromotionCatalogueFragment detailPromotionCatalogueFragment);
}
