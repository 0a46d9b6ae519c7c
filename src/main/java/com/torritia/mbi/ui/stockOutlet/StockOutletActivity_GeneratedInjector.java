/*
 * Declares the method a Hilt component uses to inject a StockOutletActivity.
 */
package com.torritia.mbi.ui.stockOutlet;

public interface StockOutletActivity_GeneratedInjector {
  void injectStockOutletActivity(StockOutletActivity stockOutletActivity);
}
