/*
 * Declares the single method that injects dependencies into a NewsListFragment instance.
 */
package com.torritia.mbi.ui.news.newsList;

public interface NewsListFragment_GeneratedInjector {
  void injectNewsListFragment(NewsListFragment newsListFragment);
}
