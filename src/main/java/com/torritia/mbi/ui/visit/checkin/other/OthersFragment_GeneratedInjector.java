/*
 * Declares the single method through which an OthersFragment instance receives its dependencies
 * after it is created.
 */
package com.torritia.mbi.ui.visit.checkin.other;

public interface OthersFragment_GeneratedInjector {
  void injectOthersFragment(OthersFragment othersFragment);
}
