/*
 * Declares one method that takes a MerchandisingActivity and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising;

public interface MerchandisingActivity_GeneratedInjector {
  void injectMerchandisingActivity(MerchandisingActivity merchandisingActivity);
}
