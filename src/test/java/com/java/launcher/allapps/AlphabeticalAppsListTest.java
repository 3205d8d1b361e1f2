/*
 * Builds an AlphabeticalAppsList from nine titles and checks the adapter items it makes. The
 * checks cover section names, how two merge algorithms lay sections into rows of four, and what a
 * search filter leaves. rows() renders the items as one string, so a whole grid can be compared in
 * a single assertion.
 */
package com.java.launcher.allapps;

import android.content.ComponentName;

import com.java.launcher.AppInfo;
import com.java.launcher.Device;
import com.java.launcher.Launcher;
import com.java.launcher.util.ComponentKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Rules of a drawer list: sections, merging, and what a query keeps. */
@RunWith(RobolectricTestRunner.class)
public class AlphabeticalAppsListTest {

    private Launcher launcher;
    private AlphabeticalAppsList list;

    @Before
    public void setUp() throws Exception {
        launcher = (Launcher) Device.startHome().get();
        list = new AlphabeticalAppsList(launcher);
        ArrayList<AppInfo> apps = new ArrayList<>();
        // The titles are given out of order, with one accented first letter and one title starting
        // with a digit, to exercise both sorting and section names.
        for (String title : new String[]{"Date", "Banana", "Éclair", "Coconut", "Apple", "Cherry",
                "1Password", "Avocado", "Clementine"}) {
            apps.add(app(title));
        }
        list.setApps(apps);
    }

    private static AppInfo app(final String name) {
        // An anonymous subclass sets the fields in an instance initializer. The title also serves
        // as the component's class name, so each app gets a distinct key.
        return new AppInfo() {{
            title = name;
            componentName = new ComponentName("com.example", name);
        }};
    }

    /** Titles in grid order; "|" is a section break, "*" marks a drawn section name. */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (AlphabeticalAppsList.AdapterItem item : list.getAdapterItems()) {
            // An item with no app is a section break. A "*" follows a title whose item draws its
            // section name.
            s.append(item.appInfo == null ? "|" : item.appInfo.title + (item.showSectionName ? "*" : ""))
                    .append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void sectionsStartRowsUnlessTheMergeAlgorithmLetsThemContinueOne() {
        assertEquals("#", list.getSectionName(app("1Password")));
        assertEquals("E", list.getSectionName(app("Éclair")));
        // Under full merge all nine apps stay in one run with no break. Under
        // SimpleSectionMergeAlgorithm(2, 3, 2) a break falls after Avocado, and Banana starts the
        // next row showing its section name.
        list.setNumAppsPerRow(4, 4, new FullMergeAlgorithm());
        assertEquals("1Password* Apple Avocado Banana Cherry* Clementine Coconut Date Éclair*", rows());
        list.setNumAppsPerRow(4, 4, new SimpleSectionMergeAlgorithm(2, 3, 2));
        assertEquals("1Password* Apple Avocado | Banana* Cherry Clementine Coconut Date* Éclair", rows());
    }

    @Test
    public void aQueryMatchesTheStartOfATitleWordAndOneThatMatchesNothingShowsTheEmptyRow() throws Exception {
        DefaultAppSearchController search =
                (DefaultAppSearchController) launcher.getAppsView().newDefaultAppSearchController();
        search.initialize(list, launcher.getAppsView());
        // "cle" matches the start of Clementine only. "ocado" sits inside Avocado rather than at
        // the start of a word, so it matches nothing.
        assertEquals(Arrays.asList(app("Clementine").toComponentKey()), search.search("cle"));
        assertEquals(0, search.search("ocado").size());

        list.setSearchingAllApps(true);
        // An empty filter in search mode yields the empty-search item first; a null filter brings
        // back all nine apps.
        list.setOrderedFilter(new ArrayList<ComponentKey>());
        assertEquals(AlphabeticalAppsList.AdapterItem.EMPTY_SEARCH, list.getAdapterItems().get(0).viewType);
        list.setOrderedFilter(null);
        assertEquals(9, list.getAdapterItems().size());
    }
}
