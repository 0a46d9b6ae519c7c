/*
 * Declares the single method that injects a CustomersFragment's dependencies.
 */
package com.torritia.mbi.ui.visit.customers;

public interface CustomersFragment_GeneratedInjector {
  void injectCustomersFragment(CustomersFragment customersFragment);
}
