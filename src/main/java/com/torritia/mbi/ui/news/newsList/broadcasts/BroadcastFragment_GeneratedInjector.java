/*
 * Declares the single method that injects dependencies into a BroadcastFragment instance.
 */
package com.torritia.mbi.ui.news.newsList.broadcasts;

public interface BroadcastFragment_GeneratedInjector {
  void injectBroadcastFragment(BroadcastFragment broadcastFragment);
}
