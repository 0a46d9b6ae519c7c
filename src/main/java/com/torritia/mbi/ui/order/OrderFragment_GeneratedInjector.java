/*
 * Declares the method a Hilt component uses to inject an OrderFragment.
 */
package com.torritia.mbi.ui.order;

public interface OrderFragment_GeneratedInjector {
  void injectOrderFragment(OrderFragment orderFragment);
}
