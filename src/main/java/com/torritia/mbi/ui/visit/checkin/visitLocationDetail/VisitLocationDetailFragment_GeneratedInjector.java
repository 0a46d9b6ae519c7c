/*
 * Declares the single method that injects a VisitLocationDetailFragment's dependencies.
 */
package com.torritia.mbi.ui.visit.checkin.visitLocationDetail;

public interface VisitLocationDetailFragment_GeneratedInjector {
  void injectVisitLocationDetailFragment(VisitLocationDetailFragment visitLocationDetailFragment);
}
