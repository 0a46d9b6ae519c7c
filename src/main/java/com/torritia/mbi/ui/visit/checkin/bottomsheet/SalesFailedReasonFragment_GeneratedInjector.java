/*
 * Declares the hook through which a component injects a SalesFailedReasonFragment.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet;

public interface SalesFailedReasonFragment_GeneratedInjector {
  void injectSalesFailedReasonFragment(SalesFailedReasonFragment salesFailedReasonFragment);
}
