/*
 * Declares one method that takes an EditMerchandisingFragment and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising.editMerchandising;

public interface EditMerchandisingFragment_GeneratedInjector {
  void injectEditMerchandisingFragment(EditMerchandisingFragment editMerchandisingFragment);
}
