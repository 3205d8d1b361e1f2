package com.java.launcher.allapps;

import android.content.Context;

import com.java.launcher.AppInfo;
import com.java.launcher.Launcher;
import com.java.launcher.compat.AlphabeticIndexCompat;
import com.java.launcher.preference.DevicePreferenceUtils;
import com.java.launcher.util.ComponentKey;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The apps of one drawer list, sorted by title (A to Z, or Z to A by the sorting choice) and cut
 * into letter sections, and the rows the grid adapter shows for them: all apps, the predicted
 * apps above them, the search landing list (top and newly installed apps) or the apps that a
 * filter keeps.
 */
public class AlphabeticalAppsList {

    /** Decides whether a section may continue the row its previous section left unfilled. */
    public interface MergeAlgorithm {
        /**
         * Called only while the previous section left its row partly filled, so appsInRow is
         * between 1 and numAppsPerRow - 1. sectionSize is the number of apps in the next section.
         * merges counts the sections already merged into the current row. Return true to let the
         * section continue that row.
         */
        boolean continueMerging(int appsInRow, int sectionSize, int numAppsPerRow, int merges);
    }

    /** One row item of the grid. */
    public static class AdapterItem {
        public static final int ICON = 1;
        public static final int SECTION_BREAK = 2;
        public static final int EMPTY_SEARCH = 3;

        /**
         * One of ICON, SECTION_BREAK or EMPTY_SEARCH. appInfo is null for the two that are not
         * icons.
         */
        public final int viewType;
        public final AppInfo appInfo;
        public final String sectionName;
        /** The first app of its section and the first in its row: its section name is drawn. */
        public final boolean showSectionName;

        AdapterItem(int viewType, AppInfo appInfo, String sectionName, boolean showSectionName) {
            this.viewType = viewType;
            this.appInfo = appInfo;
            this.sectionName = sectionName;
            this.showSectionName = showSectionName;
        }
    }

    private final AlphabeticIndexCompat mIndexer;
    private final Comparator<AppInfo> mComparator;
    /**
     * The source of the app list. mApps is rebuilt from it on every change, and an app whose key
     * is already present replaces the old entry.
     */
    private final HashMap<ComponentKey, AppInfo> mComponentToApp = new HashMap<>();
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private final ArrayList<AppInfo> mPredictedApps = new ArrayList<>();
    private final ArrayList<AdapterItem> mAdapterItems = new ArrayList<>();
    private ArrayList<ComponentKey> mSearchResults;
    private ArrayList<ComponentKey> mTopApps;
    private ArrayList<ComponentKey> mInstalledApps;
    private boolean mSearchingAllApps;
    private AllAppsGridAdapter mAdapter;
    /**
     * Divisor in addSections. setNumAppsPerRow keeps it at 1 or more, because 0 would throw
     * ArithmeticException.
     */
    private int mNumAppsPerRow = 1;
    private MergeAlgorithm mMergeAlgorithm = new FullMergeAlgorithm();

    public AlphabeticalAppsList(Context context) {
        mIndexer = new AlphabeticIndexCompat(context);
        final Collator collator = Collator.getInstance();
        // Sorting choice 1 lists the apps from Z to A.
        final int order = ((Launcher) context).getDeviceProfile().preferences
                .getInt(DevicePreferenceUtils.ALL_APPS_SORTING, 0) == 1 ? -1 : 1;
        mComparator = new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Ties on title fall back to the flattened component name, so two apps with the
                // same title still sort the same way every time. order also flips the tiebreak for
                // Z to A.
                int result = collator.compare(a.title.toString(), b.title.toString());
                return order * (result != 0 ? result
                        : a.componentName.flattenToString().compareTo(b.componentName.flattenToString()));
            }
        };
    }

    public void setAdapter(AllAppsGridAdapter adapter) {
        mAdapter = adapter;
    }

    public void setNumAppsPerRow(int numAppsPerRow, int numPredictedAppsPerRow,
            MergeAlgorithm mergeAlgorithm) {
        mNumAppsPerRow = Math.max(1, numAppsPerRow);
        mMergeAlgorithm = mergeAlgorithm;
        updateAdapterItems();
    }

    public void setApps(List<AppInfo> apps) {
        // Clearing first drops apps that are missing from the new list. updateApps alone only adds
        // or replaces.
        mComponentToApp.clear();
        updateApps(apps);
    }

    /** Adds the apps, or replaces those already listed. */
    public void updateApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToApp.put(app.toComponentKey(), app);
        }
        onAppsChanged();
    }

    public void removeApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mComponentToApp.remove(app.toComponentKey());
        }
        onAppsChanged();
    }

    private void onAppsChanged() {
        mApps.clear();
        mApps.addAll(mComponentToApp.values());
        // HashMap values come out in no set order, so the list must be sorted after each rebuild.
        Collections.sort(mApps, mComparator);
        updateAdapterItems();
    }

    /** The apps in title order. */
    public List<AppInfo> getApps() {
        // Returns the same list instance each time. It is cleared and refilled on every change.
        return mApps;
    }

    /** Apps shown in a block above the sections while no filter is set. */
    public void setPredictedApps(List<AppInfo> apps) {
        mPredictedApps.clear();
        mPredictedApps.addAll(apps);
        updateAdapterItems();
    }

    /** The search landing list, shown while no query filters: the top apps, then the newly installed ones. */
    public void setFirstFilter(ArrayList<ComponentKey> topApps, ArrayList<ComponentKey> installed) {
        mTopApps = topApps;
        mInstalledApps = installed;
        updateAdapterItems();
    }

    /** Drops the landing list, so that a search with no query lists every app. */
    public void setEmptySearch() {
        // These two setters do not rebuild the items. The rows change at the next
        // updateAdapterItems.
        mTopApps = null;
        mInstalledApps = null;
        mSearchResults = null;
    }

    /** In search mode a filter that keeps nothing shows the "no apps found" row. */
    public void setSearchingAllApps(boolean searching) {
        mSearchingAllApps = searching;
    }

    /** Keeps only the given apps, in title order; null lifts the filter, empty keeps nothing. */
    public void setOrderedFilter(ArrayList<ComponentKey> keys) {
        // The list itself is kept and read again at every later update.
        mSearchResults = keys;
        updateAdapterItems();
    }

    public List<AdapterItem> getAdapterItems() {
        return mAdapterItems;
    }

    public String getSectionName(AppInfo app) {
        return mIndexer.computeSectionName(app.title);
    }

    public void updateAdapterItems() {
        mAdapterItems.clear();
        if (mSearchResults != null) {
            // The order of the keys is ignored. Matches follow mApps, so they stay in title order,
            // and keys of apps that are not listed are skipped.
            HashSet<ComponentKey> keep = new HashSet<>(mSearchResults);
            for (AppInfo app : mApps) {
                if (keep.contains(app.toComponentKey())) {
                    mAdapterItems.add(new AdapterItem(AdapterItem.ICON, app, getSectionName(app), false));
                }
            }
            // The "no apps found" row appears only in search mode. Otherwise an empty filter shows
            // no rows at all.
            if (mAdapterItems.isEmpty() && mSearchingAllApps) {
                mAdapterItems.add(new AdapterItem(AdapterItem.EMPTY_SEARCH, null, "", false));
            }
        } else if (mTopApps != null || mInstalledApps != null) {
            // resolve drops keys of apps that are no longer listed. A block left empty adds
            // nothing.
            addBlock(resolve(mTopApps));
            addBlock(resolve(mInstalledApps));
        } else {
            addBlock(mPredictedApps);
            addSections();
        }
        // With no adapter set yet, the items are still rebuilt and are ready when one is set.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<AppInfo> resolve(List<ComponentKey> keys) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        if (keys != null) {
            for (ComponentKey key : keys) {
                AppInfo app = mComponentToApp.get(key);
                if (app != null) {
                    apps.add(app);
                }
            }
        }
        return apps;
    }

    /** Apps without section names, followed by a break so the next block starts a new row. */
    private void addBlock(List<AppInfo> apps) {
        // Skipped entirely, so an empty block never leaves a blank row.
        if (apps.isEmpty()) {
            return;
        }
        for (AppInfo app : apps) {
            mAdapterItems.add(new AdapterItem(AdapterItem.ICON, app, "", false));
        }
        mAdapterItems.add(new AdapterItem(AdapterItem.SECTION_BREAK, null, "", false));
    }

    /**
     * Each section starts a new row unless the merge algorithm lets it continue the row the
     * previous section left unfilled.
     */
    private void addSections() {
        // Example with 4 apps per row and FullMergeAlgorithm: section A has 3 apps, B has 2. B's
        // first app fills slot 4 and B's second starts row 2. Neither is first in its row at its
        // section's start, so B's name is never drawn.
        int appsInRow = 0;
        int merges = 0;
        for (int i = 0; i < mApps.size(); ) {
            String section = getSectionName(mApps.get(i));
            int end = i + 1;
            // A section is a run of consecutive apps with the same name. A name that appears again
            // later forms a new section.
            while (end < mApps.size() && section.equals(getSectionName(mApps.get(end)))) {
                end++;
            }
            // A section that starts on a fresh row needs neither a merge decision nor a break.
            if (appsInRow > 0 && mMergeAlgorithm.continueMerging(appsInRow, end - i,
                    mNumAppsPerRow, merges)) {
                merges++;
            } else {
                // A full row already ended, so a break is added only after a partly filled row.
                if (appsInRow > 0) {
                    mAdapterItems.add(new AdapterItem(AdapterItem.SECTION_BREAK, null, "", false));
                }
                appsInRow = 0;
                merges = 0;
            }
            for (int j = i; j < end; j++) {
                mAdapterItems.add(new AdapterItem(AdapterItem.ICON, mApps.get(j), section,
                        j == i && appsInRow == 0));
                // Wraps to 0 when the row fills. The next row is fresh, so its merge count starts
                // over.
                appsInRow = (appsInRow + 1) % mNumAppsPerRow;
                if (appsInRow == 0) {
                    merges = 0;
                }
            }
            i = end;
        }
    }
}
