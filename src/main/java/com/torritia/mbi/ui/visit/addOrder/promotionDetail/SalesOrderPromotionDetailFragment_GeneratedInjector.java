/*
 * Declares the single method a Hilt component implements to inject dependencies into
 * SalesOrderPromotionDetailFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail;

public interface SalesOrderPromotionDetailFragment_GeneratedInjector {
  void injectSalesOrderPromotionDetailFragment(
      SalesOrderPromotionDetailFragment salesOrderPromotionDetailFragment);
}
