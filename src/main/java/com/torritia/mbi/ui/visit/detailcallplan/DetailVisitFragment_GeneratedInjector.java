/*
 * Declares the single method that injects a DetailVisitFragment's dependencies.
 */
package com.torritia.mbi.ui.visit.detailcallplan;

public interface DetailVisitFragment_GeneratedInjector {
  void injectDetailVisitFragment(DetailVisitFragment detailVisitFragment);
}
