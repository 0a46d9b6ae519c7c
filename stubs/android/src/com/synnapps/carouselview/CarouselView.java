// Stand-in for com.synnapps.carouselview.CarouselView (the carouselview library,
// com.synnapps:carouselview), which no package registry available to this build serves. A small
// working replacement: a horizontal ViewPager2 of image pages, each filled by the ImageListener.
// Only what the app calls: setImageListener and setPageCount/getPageCount.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class CarouselView extends FrameLayout {
  private final ViewPager2 pager;
  private final PageAdapter adapter = new PageAdapter();
  @Nullable
  private ImageListener imageListener;
  private int pageCount;

  public CarouselView(@NonNull Context context) {
    this(context, null);
  }

  public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    pager = new ViewPager2(context);
    pager.setAdapter(adapter);
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  /** Sets (or clears, with null) the listener that fills each page's image. */
  public void setImageListener(@Nullable ImageListener imageListener) {
    this.imageListener = imageListener;
    adapter.notifyDataSetChanged();
  }

  /** Shows count pages, starting from the first. */
  public void setPageCount(int count) {
    pageCount = count;
    adapter.notifyDataSetChanged();
    pager.setCurrentItem(0, false);
  }

  public int getPageCount() {
    return pageCount;
  }

  /** The page shown now. */
  public int getCurrentItem() {
    return pager.getCurrentItem();
  }

  private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      ImageView imageView = new ImageView(parent.getContext());
      imageView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      return new RecyclerView.ViewHolder(imageView) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (imageListener != null) {
        imageListener.setImageForPosition(position, (ImageView) holder.itemView);
      }
    }

    @Override
    public int getItemCount() {
      return imageListener == null ? 0 : pageCount;
    }
  }
}
