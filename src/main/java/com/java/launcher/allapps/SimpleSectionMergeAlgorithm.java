package com.java.launcher.allapps;

/**
 * Lets a short section continue a sparse row: the row holds fewer than minAppsPerRow apps, the
 * section has fewer than minRowsInMergedSection rows of apps, and the row has taken fewer than
 * maxNumMerges sections so far.
 */
public class SimpleSectionMergeAlgorithm implements AlphabeticalAppsList.MergeAlgorithm {
    private final int mMinAppsPerRow;
    private final int mMinRowsInMergedSection;
    private final int mMaxNumMerges;

    public SimpleSectionMergeAlgorithm(int minAppsPerRow, int minRowsInMergedSection, int maxNumMerges) {
        mMinAppsPerRow = minAppsPerRow;
        mMinRowsInMergedSection = minRowsInMergedSection;
        mMaxNumMerges = maxNumMerges;
    }

    @Override
    public boolean continueMerging(int appsInRow, int sectionSize, int numAppsPerRow, int merges) {
        // Example with minAppsPerRow 3, minRowsInMergedSection 2, maxNumMerges 2 and 5 apps per
        // row: a row holding 2 apps takes a 7-app section (7 < 10). A 10-app section starts a new
        // row instead.
        return appsInRow < mMinAppsPerRow
                && sectionSize < mMinRowsInMergedSection * numAppsPerRow
                && merges < mMaxNumMerges;
    }
}
