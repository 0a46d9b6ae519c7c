/*
 * Declares the one method through which a NewCustomerFragment receives its injected dependencies.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer;

public interface NewCustomerFragment_GeneratedInjector {
  void injectNewCustomerFragment(NewCustomerFragment newCustomerFragment);
}
