/*
 * Declares the hook through which a component injects a ChangeCustomerLocationFragment.
 */
package com.torritia.mbi.ui.visit.changePosition;

public interface ChangeCustomerLocationFragment_GeneratedInjector {
  void injectChangeCustomerLocationFragment(ChangeCustomerLocationFragment changeCustomerLocationFragment);
}
