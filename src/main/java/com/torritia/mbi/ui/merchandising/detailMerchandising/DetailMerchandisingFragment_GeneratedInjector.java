/*
 * Declares one method that takes a DetailMerchandisingFragment and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising.detailMerchandising;

public interface DetailMerchandisingFragment_GeneratedInjector {
  void injectDetailMerchandisingFragment(
      DetailMerchandisingFragment detailMerchandisingFragment);
}
