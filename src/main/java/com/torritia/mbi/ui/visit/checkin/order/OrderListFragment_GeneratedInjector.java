/*
 * Declares the single method through which an OrderListFragment instance receives its dependencies
 * after it is created.
 */
package com.torritia.mbi.ui.visit.checkin.order;

public interface OrderListFragment_GeneratedInjector {
  void injectOrderListFragment(OrderListFragment orderListFragment);
}
