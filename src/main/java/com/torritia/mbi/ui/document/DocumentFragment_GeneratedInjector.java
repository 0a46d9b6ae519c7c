/*
 * Declares the entry point a Dagger component implements to inject a DocumentFragment.
 */
package com.torritia.mbi.ui.document;

public interface DocumentFragment_GeneratedInjector {
  void injectDocumentFragment(DocumentFragment documentFragment);
}
