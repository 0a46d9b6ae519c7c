/*
 * Declares one method that takes an AfterFragment and injects its dependencies.
 */
package com.torritia.mbi.ui.merchandising.beforeAfter;

public interface AfterFragment_GeneratedInjector {
  void injectAfterFragment(AfterFragment afterFragment);
}
