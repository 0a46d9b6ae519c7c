/*
 * Declares one method that takes a MerchandisingBottomSheetFragment and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising.bottomsheet;

public interface MerchandisingBottomSheetFragment_GeneratedInjector {
  void injectMerchandisingBottomSheetFragment(
      MerchandisingBottomSheetFragment merchandisingBottomSheetFragment);
}
