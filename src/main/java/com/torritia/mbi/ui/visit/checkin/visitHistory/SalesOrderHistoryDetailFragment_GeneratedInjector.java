/*
 * Declares the hook through which a SalesOrderHistoryDetailFragment receives its injected
 * dependencies.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory;

public interface SalesOrderHistoryDetailFragment_GeneratedInjector {
  void injectSalesOrderHistoryDetailFragment(
      SalesOrderHistoryDetailFragment salesOrderHistoryDetailFragment);
}
