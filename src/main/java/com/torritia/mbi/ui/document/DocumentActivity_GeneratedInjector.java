/*
 * Declares the entry point a Dagger component implements to inject a DocumentActivity.
 */
package com.torritia.mbi.ui.document;

public interface DocumentActivity_GeneratedInjector {
  void injectDocumentActivity(DocumentActivity documentActivity);
}
