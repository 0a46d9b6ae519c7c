/*
 * Declares the single method that injects dependencies into an AllNewsFragment instance.
 */
package com.torritia.mbi.ui.news.newsList.allNews;

public interface AllNewsFragment_GeneratedInjector {
  void injectAllNewsFragment(AllNewsFragment allNewsFragment);
}
