/*
 * Declares the hook through which a component injects a CheckInFragment.
 */
package com.torritia.mbi.ui.visit.checkin;

public interface CheckInFragment_GeneratedInjector {
  void injectCheckInFragment(CheckInFragment checkInFragment);
}
