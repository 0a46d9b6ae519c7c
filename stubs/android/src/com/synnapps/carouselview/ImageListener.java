// Stand-in for com.synnapps.carouselview.ImageListener (the carouselview library,
// com.synnapps:carouselview), which no package registry available to this build serves.
package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Fills the image view of one carousel page.
 */
public interface ImageListener {
  void setImageForPosition(int position, ImageView imageView);
}
