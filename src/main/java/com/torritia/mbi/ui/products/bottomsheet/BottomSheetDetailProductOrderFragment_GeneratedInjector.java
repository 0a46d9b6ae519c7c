/*
 * Declares the method a Hilt component uses to inject a BottomSheetDetailProductOrderFragment.
 */
package com.torritia.mbi.ui.products.bottomsheet;

public interface BottomSheetDetailProductOrderFragment_GeneratedInjector {
  void injectBottomSheetDetailProductOrderFragment(
      BottomSheetDetailProductOrderFragment bottomSheetDetailProductOrderFragment);
}
