/*
 * Pages a fixed list of guide views, giving each one the background image at the same index. Only
 * the last page gets a click listener, and it forwards to the OnNextClicked callback. Pages are
 * added to and removed from the container directly, and each view itself serves as the page's key
 * object.
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页：每页以对应图片为背景，点击最后一页进入下一步
 */
public class GuidePagerAdapter extends PagerAdapter {
    private List<View> pages;
    private int[] imageIds;
    private OnNextClicked mOnNextClicked;

    public interface OnNextClicked {
        void onNextClicked();
    }

    /**
     * pages and imageIds are parallel by index, so imageIds needs at least as many entries as
     * pages, or instantiateItem throws for the extra page.
     */
    public GuidePagerAdapter(Context context, List<View> pages, int[] imageIds) {
        this.pages = pages;
        this.imageIds = imageIds;
    }

    public void setmOnNextClicked(OnNextClicked onNextClicked) {
        this.mOnNextClicked = onNextClicked;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        page.setBackgroundResource(imageIds[position]);
        // With three pages, only position 2 becomes clickable to move on.
        if (position == pages.size() - 1) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before setmOnNextClicked is called does nothing.
                    if (mOnNextClicked != null) {
                        mOnNextClicked.onNextClicked();
                    }
                }
            });
        }
        container.addView(page);
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
