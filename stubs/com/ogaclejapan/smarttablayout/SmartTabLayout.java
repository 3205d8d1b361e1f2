// Stand-in for SmartTabLayout 1.6.1 as this app's modified copy had it (own code, from its callers).
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs bound to a {@link ViewPager}: a tab per page, a click selects its page,
 * and the strip's indicator follows the pager.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** Makes the view of one tab. */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /** Text size of the default tab views, in pixels. */
    public float tabViewTextSize;
    /** Typeface of the default tab views; null means bold. */
    public Typeface typeface;

    private final SmartTabStrip tabStrip;
    private final PageListener pageListener = new PageListener();
    private ViewPager viewPager;
    private TabProvider tabProvider;
    private ColorStateList tabTextColors;

    /**
     * The attributes are only passed on to HorizontalScrollView. The library reads its stl_
     * attributes, such as the indicator, divider and tab text settings, from them here, so styling
     * the layout in XML has no effect in this stub.
     */
    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabViewTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        tabStrip = new SmartTabStrip(context);
        addView(tabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SmartTabStrip getTabStrip() {
        return tabStrip;
    }

    /** Null goes back to the default text tabs. Takes effect when the tabs are next made. */
    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    public void setDefaultTabTextColor(ColorStateList colors) {
        tabTextColors = colors;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setIndicationInterpolator(SmartTabIndicationInterpolator interpolator) {
        tabStrip.setIndicationInterpolator(interpolator);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        pager.addOnPageChangeListener(pageListener);
        tabStrip.onViewPagerPageChanged(pager.getCurrentItem(), 0f);
        populateTabStrip();
    }

    /** Adds a tab for each page of the pager's adapter; callers clear the strip first. */
    public void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final int current = viewPager.getCurrentItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tab = tabProvider == null
                    ? createDefaultTabView(adapter.getPageTitle(i))
                    : tabProvider.createTabView(tabStrip, i, adapter);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tab.setSelected(i == current);
            if (tab.getLayoutParams() == null) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            tabStrip.addView(tab);
        }
    }

    private TextView createDefaultTabView(CharSequence title) {
        final TextView view = new TextView(getContext());
        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        view.setText(title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabViewTextSize);
        view.setTypeface(typeface != null ? typeface : Typeface.DEFAULT_BOLD);
        if (tabTextColors != null) {
            view.setTextColor(tabTextColors);
        }
        return view;
    }

    /**
     * This stub always scrolls the tab to the middle of the view. By default the library keeps the
     * tab a fixed title offset from the left edge, and centres it only when stl_titleOffset is set
     * to auto_center.
     */
    private void scrollToTab(int position, float offset) {
        final View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        final View next = tabStrip.getChildAt(position + 1);
        if (next != null) {
            center += offset * (next.getLeft() + next.getWidth() / 2f - center);
        }
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }
}
