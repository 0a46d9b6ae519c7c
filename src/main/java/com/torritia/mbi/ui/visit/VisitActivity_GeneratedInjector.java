/*
 * Declares the method a Hilt component calls to inject a VisitActivity.
 */
package com.torritia.mbi.ui.visit;

public interface VisitActivity_GeneratedInjector {
  void injectVisitActivity(VisitActivity visitActivity);
}
