/*
 * Declares the one method through which a ResultFragment receives its injected dependencies.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.result;

public interface ResultFragment_GeneratedInjector {
  void injectResultFragment(ResultFragment resultFragment);
}
