/*
 * Declares the method a Hilt component uses to inject a StockOutletFragment.
 */
package com.torritia.mbi.ui.stockOutlet;

public interface StockOutletFragment_GeneratedInjector {
  void injectStockOutletFragment(StockOutletFragment stockOutletFragment);
}
