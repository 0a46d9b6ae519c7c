/*
 * Declares the one method a Dagger component calls to inject CatalogueFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue;

public interface CatalogueFragment_GeneratedInjector {
  void injectCatalogueFragment(CatalogueFragment cataloguefragment);
}
