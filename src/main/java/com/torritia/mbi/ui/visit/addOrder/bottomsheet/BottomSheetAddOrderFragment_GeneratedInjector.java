/*
 * Declares the one method a Dagger component calls to inject BottomSheetAddOrderFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet;

public interface BottomSheetAddOrderFragment_GeneratedInjector {
  void injectBottomSheetAddOrderFragment(BottomSheetAddOrderFragment bottomsheetaddorderfragment);
}
