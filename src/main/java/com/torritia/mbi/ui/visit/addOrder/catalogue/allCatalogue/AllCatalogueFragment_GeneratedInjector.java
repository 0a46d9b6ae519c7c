/*
 * Declares the one method a Dagger component calls to inject AllCatalogueFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue;

public interface AllCatalogueFragment_GeneratedInjector {
  void injectAllCatalogueFragment(AllCatalogueFragment allcataloguefragment);
}
