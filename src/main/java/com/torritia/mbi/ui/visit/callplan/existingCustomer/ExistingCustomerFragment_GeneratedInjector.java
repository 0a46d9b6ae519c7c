/*
 * Declares the method a Hilt component implements to inject dependencies into
 * ExistingCustomerFragment.
 */
package com.torritia.mbi.ui.visit.callplan.existingCustomer;

public interface ExistingCustomerFragment_GeneratedInjector {
  void injectExistingCustomerFragment(ExistingCustomerFragment existingCustomerFragment);
}
