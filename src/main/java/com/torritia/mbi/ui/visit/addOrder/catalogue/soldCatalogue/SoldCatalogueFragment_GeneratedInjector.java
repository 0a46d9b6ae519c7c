/*
 * Declares the method a Hilt component implements to inject dependencies into
 * SoldCatalogueFragment.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue;

public interface SoldCatalogueFragment_GeneratedInjector {
  void injectSoldCatalogueFragment(SoldCatalogueFragment soldCatalogueFragment);
}
