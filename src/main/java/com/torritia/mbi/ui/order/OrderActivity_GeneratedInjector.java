/*
 * Declares the method a Hilt component uses to inject an OrderActivity.
 */
package com.torritia.mbi.ui.order;

public interface OrderActivity_GeneratedInjector {
  void injectOrderActivity(OrderActivity orderActivity);
}
