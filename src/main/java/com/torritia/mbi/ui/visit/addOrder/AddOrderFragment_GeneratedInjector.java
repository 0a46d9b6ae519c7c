/*
 * Declares the method a Hilt component calls to inject an AddOrderFragment.
 */
package com.torritia.mbi.ui.visit.addOrder;

public interface AddOrderFragment_GeneratedInjector {
  void injectAddOrderFragment(AddOrderFragment addOrderFragment);
}
