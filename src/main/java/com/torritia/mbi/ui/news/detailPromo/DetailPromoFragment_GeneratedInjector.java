/*
 * Declares the single method that injects dependencies into a DetailPromoFragment instance.
 */
package com.torritia.mbi.ui.news.detailPromo;

public interface DetailPromoFragment_GeneratedInjector {
  void injectDetailPromoFragment(DetailPromoFragment detailPromoFragment);
}
