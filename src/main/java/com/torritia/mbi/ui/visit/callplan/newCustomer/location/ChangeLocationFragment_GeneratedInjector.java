/*
 * Declares the one method through which a ChangeLocationFragment receives its injected
 * dependencies.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.location;

public interface ChangeLocationFragment_GeneratedInjector {
  void injectChangeLocationFragment(ChangeLocationFragment changeLocationFragment);
}
