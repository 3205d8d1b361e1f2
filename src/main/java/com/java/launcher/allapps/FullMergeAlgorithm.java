package com.java.launcher.allapps;

/**
 * Lets every section continue the previous one's row: the apps flow without gaps.
 */
public class FullMergeAlgorithm implements AlphabeticalAppsList.MergeAlgorithm {

    @Override
    public boolean continueMerging(int appsInRow, int sectionSize, int numAppsPerRow, int merges) {
        // With this, addSections never adds a break between sections. Rows end only when full.
        return true;
    }
}
