/*
 * ViewPager page change listener with empty bodies for all three callbacks, so subclasses override
 * only the callbacks they need.
 */
package app.listeners;

/**
 * NOOP implementation of the page change listener.
 */
public class EmptyPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageScrollStateChanged(int position) {
    }

    @Override public void onPageSelected(int position) {
    }
}
