/*
 * Declares the method a Hilt component implements to inject dependencies into
 * BottomSheetOrFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.bottomSheetOR;

public interface BottomSheetOrFragment_GeneratedInjector {
  void injectBottomSheetOrFragment(BottomSheetOrFragment bottomSheetOrFragment);
}
