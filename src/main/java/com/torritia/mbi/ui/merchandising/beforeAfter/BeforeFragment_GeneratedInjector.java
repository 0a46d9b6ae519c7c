/*
 * Declares one method that takes a BeforeFragment and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising.beforeAfter;

public interface BeforeFragment_GeneratedInjector {
  void injectBeforeFragment(BeforeFragment beforeFragment);
}
