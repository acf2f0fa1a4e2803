package com.belvivio.flashlightwidget.customviews.internalads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivio.flashlightwidget.R;

/**
 * The in-house promotion banner: a pager (id viewPager) that the owning screen fills with this
 * view's adapter and turns with a ViewPagerThread kept in thread. The promotion list is not part
 * of the app, so the adapter has no pages.
 */
public class BelvivioInternalAdView extends FrameLayout {

    /**
     * Holds the paging thread from ViewPagerThread.start. Interrupting it is the only thing that
     * stops the page turns.
     */
    public Thread thread;

    public PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // There are no pages, so ViewPagerThread never turns this pager: it only moves when
            // the count is above 1.
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    public BelvivioInternalAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPager viewPager = new ViewPager(context);
        // The owning screen finds the pager through this id.
        viewPager.setId(R.id.viewPager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
