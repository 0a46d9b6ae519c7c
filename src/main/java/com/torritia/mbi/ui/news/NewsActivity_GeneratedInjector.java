/*
 * Declares the single method that injects dependencies into a NewsActivity instance.
 */
package com.torritia.mbi.ui.news;

public interface NewsActivity_GeneratedInjector {
  void injectNewsActivity(NewsActivity newsActivity);
}
