/*
 * Supplies a ViewPager with one page per GroupAppList entry, each page an
 * AllAppsSmartTabContainerView filled with that group's apps and tagged with its AppsTabModel. The
 * pager calls instantiateItem to build and attach a page and destroyItem to detach it. Because the
 * page view itself is returned as the key, isViewFromObject matches pages by identity. Page titles
 * come from the same tab models, so titles and pages share the list's order.
 */
package com.java.launcher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.java.launcher.R;
import com.java.launcher.allapps.AllAppsSmartTabContainerView;
import com.java.launcher.model.AppsTabModel;
import com.java.launcher.model.GroupAppList;

import java.util.ArrayList;

public class AllAppsCustomPagerAdapter extends PagerAdapter {
    ArrayList<GroupAppList> groupApps;
    private Context mContext;

    public AllAppsCustomPagerAdapter(Context context, ArrayList<GroupAppList> groupAppses) {
        mContext = context;
        groupApps = groupAppses;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with attachToRoot false and added by addView below, so it joins the
        // pager only once, after its apps, id and tag are set.
        AllAppsSmartTabContainerView layout = (AllAppsSmartTabContainerView) inflater.inflate(R.layout.fragment_recycler_view_tab, collection, false);
        layout.setApps(groupApps.get(position).getList());
        AppsTabModel model = groupApps.get(position).getAppsTabModel();
        layout.setTabId(model.getId());
        layout.setTag(model);
        layout.updateBackgroundAndPaddings();
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return groupApps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groupApps.get(position).getAppsTabModel().getTitle();
    }
}
