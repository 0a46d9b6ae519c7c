/*
 * Declares the method a Hilt component uses to inject an AddProductStockFragment.
 */
package com.torritia.mbi.ui.stockOutlet;

public interface AddProductStockFragment_GeneratedInjector {
  void injectAddProductStockFragment(AddProductStockFragment addProductStockFragment);
}
