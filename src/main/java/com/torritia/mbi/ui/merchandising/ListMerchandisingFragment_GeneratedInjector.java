/*
 * Declares one method that takes a ListMerchandisingFragment and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising;

public interface ListMerchandisingFragment_GeneratedInjector {
  void injectListMerchandisingFragment(ListMerchandisingFragment listMerchandisingFragment);
}
