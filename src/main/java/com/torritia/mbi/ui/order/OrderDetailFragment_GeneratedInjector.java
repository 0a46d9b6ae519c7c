/*
 * Declares the method a Hilt component uses to inject an OrderDetailFragment.
 */
package com.torritia.mbi.ui.order;

public interface OrderDetailFragment_GeneratedInjector {
  void injectOrderDetailFragment(OrderDetailFragment orderDetailFragment);
}
