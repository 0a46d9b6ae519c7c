/*
 * Declares the method a Hilt component uses to inject a ProductsActivity.
 */
package com.torritia.mbi.ui.products;

public interface ProductsActivity_GeneratedInjector {
  void injectProductsActivity(ProductsActivity productsActivity);
}
