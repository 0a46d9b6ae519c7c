/*
 * Declares the hook through which a component injects a VisitFragment.
 */
package com.torritia.mbi.ui.visit.callplan.visit;

public interface VisitFragment_GeneratedInjector {
  void injectVisitFragment(VisitFragment visitFragment);
}
