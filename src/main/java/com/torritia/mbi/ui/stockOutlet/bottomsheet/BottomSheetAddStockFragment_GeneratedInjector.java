/*
 * Declares the method a Hilt component calls to inject a BottomSheetAddStockFragment.
 */
package com.torritia.mbi.ui.stockOutlet.bottomsheet;

public interface BottomSheetAddStockFragment_GeneratedInjector {
  void injectBottomSheetAddStockFragment(BottomSheetAddStockFragment bottomSheetAddStockFragment);
}
