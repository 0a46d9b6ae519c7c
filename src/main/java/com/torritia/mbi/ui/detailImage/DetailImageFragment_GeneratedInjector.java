/*
 * Declares the entry point a Dagger component implements to inject a DetailImageFragment.
 */
package com.torritia.mbi.ui.detailImage;

public interface DetailImageFragment_GeneratedInjector {
  void injectDetailImageFragment(DetailImageFragment detailImageFragment);
}
