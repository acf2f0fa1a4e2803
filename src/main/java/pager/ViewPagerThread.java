package pager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Turns a pager to its next page every few seconds, wrapping after the last page, until the
 * thread is interrupted.
 */
public final class ViewPagerThread {

    private static final long PAGE_INTERVAL_MS = 4000;

    private ViewPagerThread() {
    }

    public static Thread start(ViewPager viewPager) {
        Thread thread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // Sleeps first, so the first page stays up a full interval.
                    Thread.sleep(PAGE_INTERVAL_MS);
                    // Page changes must run on the main thread, so they are posted to the pager.
                    viewPager.post(() -> {
                        PagerAdapter adapter = viewPager.getAdapter();
                        int count = adapter == null ? 0 : adapter.getCount();
                        // With 0 or 1 pages nothing moves. With 3 pages the order is 0, 1, 2, 0.
                        if (count > 1) {
                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                        }
                    });
                }
            } catch (InterruptedException e) {
                // Interrupted by the owner: stop turning pages.
            }
        });
        thread.start();
        return thread;
    }
}
