/*
 * Declares the single method that injects dependencies into a DetailBroadcastFragment instance.
 */
package com.torritia.mbi.ui.news.detailBroadcast;

public interface DetailBroadcastFragment_GeneratedInjector {
  void injectDetailBroadcastFragment(DetailBroadcastFragment detailBroadcastFragment);
}
