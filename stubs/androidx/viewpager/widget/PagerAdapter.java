/*
 * Stand-in for AndroidX ViewPager's PagerAdapter (androidx.viewpager), which is not served here.
 * Only the member the app calls: the number of pages.
 */
package androidx.viewpager.widget;

public abstract class PagerAdapter {

    public abstract int getCount();
}
