/*
 * Runs the launcher's all-apps drawer. The drawer has a search bar, a RecyclerView backed by the
 * alphabetical list mApps, and a ViewPager of tab pages with a SmartTabLayout strip. Launcher
 * updates go into mApps, and tab updates reach a page by matching the AppsTabModel id stored in
 * its tag. Sizes, paddings and colours come from the shared DeviceProfile: onMeasure recomputes
 * column counts, and updateBackgroundAndPaddings writes recycler paddings back to the profile
 * before restyling the backgrounds. onFinishInflate must run before most calls because it looks up
 * the child views, and the search controller must be set before key events arrive. The view also
 * starts drags for long-pressed drawer icons and returns to the workspace when the user taps
 * beside the card.
 */
package com.java.launcher.allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.java.launcher.AppInfo;
import com.java.launcher.CellLayout;
import com.java.launcher.DeleteDropTarget;
import com.java.launcher.DeviceProfile;
import com.java.launcher.DragSource;
import com.java.launcher.DropTarget;
import com.java.launcher.Folder;
import com.java.launcher.ItemInfo;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherProvider;
import com.java.launcher.LauncherTransitionable;
import com.java.launcher.R;
import com.java.launcher.Utilities;
import com.java.launcher.Workspace;
import com.java.launcher.adapter.AllAppsCustomPagerAdapter;
import com.java.launcher.compat.AlphabeticIndexCompat;
import com.java.launcher.model.AppsTabModel;
import com.java.launcher.model.FooterAppInfo;
import com.java.launcher.model.GroupAppInfo;
import com.java.launcher.model.GroupAppList;
import com.java.launcher.model.HeaderAppInfo;
import com.java.launcher.util.AllAppsViewUtils;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.util.ComponentKey;
import com.java.launcher.util.PagerTransformerUtils;
import com.java.launcher.util.PreferenceUtils;
import com.java.launcher.view.AllAppsSearchBarView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AllAppsContainerView extends LinearLayout implements DragSource, LauncherTransitionable,
		View.OnTouchListener, View.OnLongClickListener, AllAppsSearchBarController.Callbacks {

	/**
	 * Passed with the next constant to SimpleSectionMergeAlgorithm in onMeasure, which is used
	 * only on phones whose section-name margin is non-zero.
	 */
	private static final int MAX_NUM_MERGES_PHONE = 2;
	
    private static final int MIN_ROWS_IN_MERGED_SECTION_PHONE = 3;

	View allAppsTabContainerView;
	View elevationView;
	AllAppsRecyclerView mAppsRecyclerView;
	View mContainerTabView;
	View mContainerView;
	/**
	 * Last column counts applied to the grid; onMeasure compares them with the profile so the grid
	 * is reconfigured only when a count changes.
	 */
	private int mNumAppsPerRow;
	private int mNumPredictedAppsPerRow;

	View mRevealView;
	private AllAppsSearchBarView mSearchBarContainerView;
	AllAppsSearchBarController mSearchBarController;
	private View mSearchBarView;


	ViewPager mViewPager;
	SmartTabLayout mViewPagerTab;

	/**
	 * Section labels picked in the letter filter; matches() tests titles against this list, and
	 * getFilterChecked hands out this same list, not a copy.
	 */
	ArrayList<String> filterChecked = new ArrayList<>();
	/**
	 * Copy of the last group list given to setGroupApps, kept so filterApps can re-run the filter
	 * for every tab.
	 */
	ArrayList<GroupAppList> groupApps = new ArrayList<>();
	/**
	 * Buffer that collects keys typed while the search field is unfocused; it starts with its
	 * selection at 0 so TextKeyListener has a cursor to insert at.
	 */
	private SpannableStringBuilder mSearchQueryBuilder = null;
	/**
	 * Position of an ACTION_DOWN outside the tappable card area; an x of -1 means no such touch is
	 * pending.
	 */
	private final Point mBoundsCheckLastTouchDownPos = new Point(-1, -1);
	/**
	 * Last down or move position on an icon, recorded by onTouch and used by onLongClick as the
	 * drag start point.
	 */
	private final Point mIconLastTouchPos = new Point();


	Launcher mLauncher;
	DeviceProfile profile;

	private int mSectionNamesMargin;

	private RecyclerView.ItemDecoration mItemDecoration;

	AlphabeticalAppsList mApps;

	private AllAppsGridAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Top and bottom padding given to the recycler, stored into the profile by
	 * updateBackgroundAndPaddings.
	 */
	private int mRecyclerViewTopBottomPadding;
	
	/**
	 * Search bar height, used as the tab container's top margin whenever search is enabled.
	 */
	private int marginTopTabsContainer;
	private AllAppsSmartTabContainerView selectedTabView;
	private PreferenceUtils preferenceUtils;
	private AlphabeticIndexCompat mIndexer;

    AllAppsCustomPagerAdapter viewPagerTabAdapter;

	/**
	 * Holds the profile's own backgroundPadding Rect, so later changes to that Rect are seen when
	 * the search drawable is built.
	 */
	Rect backgroundPadding;

	public AllAppsContainerView(Context context) {
		this(context, null);
	}

	public AllAppsContainerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context must be the Launcher itself, or the cast throws. The adapter, its layout manager
	 * and its item decoration are created here, but they are attached to the recycler only in
	 * onFinishInflate, once that view exists.
	 */
	public AllAppsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Resources res = context.getResources();
		mLauncher = (Launcher) context;
		profile = mLauncher.getDeviceProfile();
		mSectionNamesMargin = res.getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin);
		mApps = new AlphabeticalAppsList(context);
		mAdapter = new AllAppsGridAdapter(mLauncher, mApps, this, mLauncher, this);
		mApps.setAdapter(mAdapter);
		mLayoutManager = mAdapter.getLayoutManager();
		mItemDecoration = mAdapter.getItemDecoration();
		mRecyclerViewTopBottomPadding =
				res.getDimensionPixelSize(R.dimen.all_apps_list_top_bottom_padding);
		marginTopTabsContainer = res.getDimensionPixelSize(R.dimen.all_apps_search_bar_height);
		mSearchQueryBuilder = new SpannableStringBuilder();
		Selection.setSelection(mSearchQueryBuilder, 0);
		preferenceUtils = new PreferenceUtils(mLauncher);
		mIndexer = new AlphabeticIndexCompat(context);
		backgroundPadding = profile.backgroundPadding;
	}

	/**
	 * Hides the tab pages and shows the plain list container before filtering mApps to the
	 * top-apps and installed keys.
	 */
	public void setTopAppsAndUpdateInstalled(
			ArrayList<ComponentKey> topAppsCache, ArrayList<ComponentKey> installedCache) {
		allAppsTabContainerView.setVisibility(View.INVISIBLE);
		mContainerView.setVisibility(View.VISIBLE);
		mApps.setFirstFilter(topAppsCache, installedCache);
	}

	/**
	 * Only the first page whose tag id is TAB_TOP_APPS receives the list; untagged pages are
	 * skipped, and nothing happens before the pager has pages.
	 */
	public void setTopApps(ArrayList<AppInfo> list) {
		if (mViewPager == null || mViewPager.getChildCount() <= 0) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null && v.getTag() != null) {
				AppsTabModel tabModel = (AppsTabModel) v.getTag();
				if (tabModel.getId() == LauncherProvider.TAB_TOP_APPS) {
					v.setPredictedApps(list);
					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the tabs from scratch with a new adapter built from the list. The group list is
	 * copied into groupApps for later filtering, and paddings and backgrounds are refreshed first.
	 */
	public void setGroupApps(ArrayList<GroupAppList> list) {
		updateBackgroundAndPaddings();
		mLauncher = (Launcher) getContext();
		int size = list.size();

		mLauncher.sectionNames.clear();

		groupApps.clear();
		groupApps.addAll(list);

		viewPagerTabAdapter = new AllAppsCustomPagerAdapter(mLauncher, list);

		// While the pages and tabs are rebuilt, a page losing focus must not hand it to the search
		// field, whose focus starts a search.
		mSearchBarContainerView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		mViewPager.setAdapter(viewPagerTabAdapter);
		mViewPagerTab.setViewPager(mViewPager);
		mSearchBarContainerView.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

		// An offscreen limit equal to the tab count keeps every page attached as a pager child,
		// which lets the child loops in this class reach every tab and not only those beside the
		// current one.
		mViewPager.setOffscreenPageLimit(size);

		// An effect value of 0 means no page transformer, so any earlier transformer is cleared.
		if (profile.allAppsTransformEffect != 0) {
			setTransformPager();
		} else {
			mViewPager.setPageTransformer(true, null);
		}

		// If the first page is already a child, its container is handed to the launcher's sliding
		// layout; later pages are handed over by the page-change listener set in onFinishInflate.
		if (mViewPager.getChildCount() > 0) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(0);

			if (v != null) {
				mLauncher.setTabViewToSlidingLayout(v.getContainerView());
			}
		}
	}

	/**
	 * Returns null before any page exists; otherwise it takes the child at the index of the
	 * current item.
	 */
	public AllAppsSmartTabContainerView getCurrentTabView() {
		if (mViewPager == null || mViewPager.getChildCount() <= 0) {
			return null;
		}
		return (AllAppsSmartTabContainerView) mViewPager.getChildAt(mViewPager.getCurrentItem());
	}

	public void setPredictedApps(List<ComponentKey> apps) {
	}

	/**
	 * Loads the apps and then applies an empty ordered filter.
	 */
	public void setEmptyApps(List<AppInfo> apps) {
		mApps.setApps(apps);
		emptySearch();
	}

	/**
	 * Passes an empty key list, unlike the null that clearSearchResult passes, while marking the
	 * list as searching all apps.
	 */
	public void emptySearch() {
		mApps.setSearchingAllApps(true);
		ArrayList<ComponentKey> componentKeys = new ArrayList<>();
		mApps.setOrderedFilter(componentKeys);
	}

	public void setFirstSearch() {
		mApps.setEmptySearch();
		mApps.updateAdapterItems();
	}

	public void setContentSearch() {
		mApps.setSearchingAllApps(true);
	}

	/**
	 * Unlike setTopApps, the loop does not stop at the first match, so every page whose tag id
	 * equals id gets the keys.
	 */
	public void filterOnFragment(int id, ArrayList<ComponentKey> componentKeys) {
		if (mViewPager == null || mViewPager.getChildCount() <= 0) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null && v.getTag() != null) {
				AppsTabModel tabModel = (AppsTabModel) v.getTag();
				if (tabModel.getId() == id) {
					v.setFilterApps(componentKeys);
				}
			}
		}
	}

	public void setApps(List<AppInfo> apps) {
		mApps.setApps(apps);
	}

	public void addApps(List<AppInfo> apps) {
		updateApps(apps);
	}

	public void changeBackground() {
		if (mViewPager == null || mViewPager.getChildCount() <= 0) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null) {
				v.updateBackgroundAndPaddings();
			}
		}
	}

	public void notifyApps() {
		if (mViewPager == null || mViewPager.getChildCount() <= 0) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null) {
				v.refreshAllApps();
			}
		}
	}

	public void scrollToTopApps() {
		if (mViewPager == null || mViewPager.getChildCount() <= 0) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null) {
				v.scrollToTop();
			}
		}
	}


	/**
	 * Updates mApps first, then sends each app, in a one-element list, to the first page whose tab
	 * id equals the app's tabId. An app whose tabId matches no page reaches only mApps.
	 */
	public void updateApps(List<AppInfo> apps) {
		mApps.updateApps(apps);

		for (int x = 0, size = apps.size(); x < size; x++) {
			final AppInfo app = apps.get(x);
			if (mViewPager == null || mViewPager.getChildCount() <= 0) {
				continue;
			}
			int childCount = mViewPager.getChildCount();
			for (int i = 0; i < childCount; i++) {
				AllAppsSmartTabContainerView v =
						(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
				if (v != null && v.getTag() != null) {
					AppsTabModel tabModel = (AppsTabModel) v.getTag();
					if (tabModel.getId() == app.tabId) {
						List<AppInfo> l = new ArrayList<>();
						l.add(app);
						v.updateApps(l);
						break;
					}
				}
			}
		}
	}

	/**
	 * Routes each app, as a one-element list, to the first page whose tab id equals its tabId;
	 * mApps is not changed here.
	 */
	public void removeApps(List<AppInfo> apps) {
		for (int x = 0, size = apps.size(); x < size; x++) {
			final AppInfo app = apps.get(x);
			if (mViewPager == null || mViewPager.getChildCount() <= 0) {
				continue;
			}
			int childCount = mViewPager.getChildCount();
			for (int i = 0; i < childCount; i++) {
				AllAppsSmartTabContainerView v =
						(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
				if (v != null && v.getTag() != null) {
					AppsTabModel tabModel = (AppsTabModel) v.getTag();
					if (tabModel.getId() == app.tabId) {
						List<AppInfo> l = new ArrayList<>();
						l.add(app);
						v.removeApps(l);
						break;
					}
				}
			}
		}
	}

	/**
	 * Can be called only once; a second call throws. It must follow inflation, because it wires
	 * the controller into the search bar view looked up in onFinishInflate.
	 */
	public void setSearchBarController(AllAppsSearchBarController searchController) {
		if (mSearchBarController != null) {
			throw new RuntimeException("Expected search bar controller to only be set once");
		}
		mSearchBarController = searchController;
		mSearchBarController.initialize(mApps, this);

		mSearchBarContainerView.setAppsView(this);
		mSearchBarContainerView.setSearchController(mSearchBarController);
	}

	public void changeFromPreference() {
		setSearchBarVisibility();
		changeBackground();
	}

	/**
	 * The tab container sits below the search bar by the bar's height when search is enabled, and
	 * at the top otherwise. Its layout params are cast to FrameLayout.LayoutParams, so its parent
	 * must be a FrameLayout.
	 */
	public void setSearchBarVisibility() {

		FrameLayout.LayoutParams layoutParams =
				(FrameLayout.LayoutParams) mContainerTabView.getLayoutParams();

		if (profile.isAllAppsSearchEnabled) {
			mSearchBarContainerView.setVisibility(View.VISIBLE);
			layoutParams.topMargin = marginTopTabsContainer;
		} else {
			mSearchBarContainerView.setVisibility(View.GONE);
			layoutParams.topMargin = 0;
		}

		mContainerTabView.setLayoutParams(layoutParams);

		// The line under the search bar, as the search settings preview it.
		View lineHeader = mSearchBarContainerView.findViewById(R.id.line_header);
		lineHeader.setVisibility(profile.isShowLineHeader ? View.VISIBLE : View.GONE);
		lineHeader.setBackgroundColor(profile.fastScrollbarInactiveColor);
	}

	/**
	 * Writes the same top-margin field that setSearchBarVisibility sets to either the search bar
	 * height or 0.
	 */
	public void animateMargin(int margin) {
		FrameLayout.LayoutParams layoutParams =
				(FrameLayout.LayoutParams) mContainerTabView.getLayoutParams();
		layoutParams.topMargin = margin;
		mContainerTabView.setLayoutParams(layoutParams);
	}


	/**
	 * Re-applies visibility every time, but the search text, icon colour, background and sorting
	 * are restyled only while search is enabled.
	 */
	public void setSearchBarLayout() {

		setSearchBarVisibility();
		if (profile.isAllAppsSearchEnabled) {
			mSearchBarContainerView.updateEditText();
			mSearchBarContainerView.updateIconColor();
			setSearchBarBackground(false);
			mSearchBarContainerView.setAdapterSorting();
		}
	}

	public void showFullScreenButton() {
	}

	/**
	 * With no letters checked, each tab receives an empty list to filter, which yields an empty
	 * key list for its page. Otherwise each tab's own app list is filtered.
	 */
	public void filterApps() {
		int size = groupApps.size();
		for (int i = 0; i < size; i++) {
			GroupAppList list = groupApps.get(i);
			int id = list.getAppsTabModel().getId();
			if (!filterChecked.isEmpty()) {
				doFilter(id, list.getList());
			} else {
				doFilter(id, new ArrayList<AppInfo>());
			}
		}
	}

	/**
	 * The parameter named position carries the tab id from filterApps, and filterOnFragment
	 * matches it against tab ids. The result is computed at once, and only its delivery is posted.
	 * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
	 * that has one.
	 */
	public void doFilter(final int position, ArrayList<AppInfo> infos) {
		Handler resultHandler = new Handler();
		final ArrayList<ComponentKey> result = getFilterResult(infos);
		resultHandler.post(new Runnable() {
			@Override
			public void run() {

				filterOnFragment(position, result);
			}
		});
	}

	/**
	 * Walks the list from its end, so keys come out in reverse order: if A, B and C all match, the
	 * result is C, B, A. Group, header and footer rows are skipped because they are not launchable
	 * apps.
	 */
	protected ArrayList<ComponentKey> getFilterResult(ArrayList<AppInfo> apps) {
		ArrayList<ComponentKey> result = new ArrayList<>();
		for (int i = apps.size() - 1; i >= 0; i--) {
			AppInfo info = apps.get(i);
			if (info instanceof GroupAppInfo || info instanceof HeaderAppInfo ||
					info instanceof FooterAppInfo) {
				continue;
			}
			if (matches(info)) {
				result.add(info.toComponentKey());
			}
		}
		return result;
	}

	/**
	 * An empty title never matches. Otherwise the title's section label is searched for in the
	 * string form of filterChecked; for example, the checked list A, B prints as "[A, B]", which
	 * contains "B".
	 */
	boolean matches(AppInfo info) {
		String title = info.title.toString();
		if (title.length() > 0) {
			String firstCharOfTitle = mIndexer.computeSectionName(title);
			String filter = filterChecked.toString();
			return filter.contains(firstCharOfTitle);
		}
		return false;
	}

	public View getAllAppsTabContainerView() {
		return allAppsTabContainerView;
	}

	public View getContainerTabView() {
		return mContainerTabView;
	}

	public void scrollToTop() {
		mAppsRecyclerView.scrollToTop();
	}

	public View getContentView() {
		return mContainerView;
	}

	public View getSearchBarView() {
		return mSearchBarContainerView;
	}

	public View getRevealView() {
		return mRevealView;
	}

	public AllAppsRecyclerView getAppsRecyclerView() {
		return mAppsRecyclerView;
	}

	/**
	 * Builds a DefaultAppSearchController bound to this view and its recycler.
	 */
	public AllAppsSearchBarController newDefaultAppSearchController() {
		return new DefaultAppSearchController(getContext(), this, mAppsRecyclerView);
	}

	/**
	 * Does nothing until a search controller has been set.
	 */
	public void startAppsSearch() {
		if (mSearchBarController != null) {
			mSearchBarController.focusSearchField();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		boolean isRtl = Utilities.isRtl(getResources());
		mAdapter.setRtl(isRtl);

		// Focus landing on the search box container or the content container is passed to the
		// recycler view.
		View.OnFocusChangeListener focusProxyListener = new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					mAppsRecyclerView.requestFocus();
				}
			}
		};
		mSearchBarContainerView = (AllAppsSearchBarView) findViewById(R.id.search_box_container);
		mSearchBarContainerView.setOnFocusChangeListener(focusProxyListener);

		mContainerView = findViewById(R.id.all_apps_container);
		mContainerView.setOnFocusChangeListener(focusProxyListener);

		mRevealView = findViewById(R.id.all_apps_reveal);
		allAppsTabContainerView = findViewById(R.id.all_apps_tab);
		mContainerTabView = findViewById(R.id.all_apps_list_tab_container);


		// Launcher type 1 shows the tab container; for other types its visibility is left as the
		// layout set it.
		if(profile.launcherType == 1) {
			mContainerTabView.setVisibility(View.VISIBLE);
		}

		mViewPager = (ViewPager) findViewById(R.id.all_apps_tab_view_pager);
		mViewPagerTab = (SmartTabLayout) findViewById(R.id.all_apps_view_pager_tab);

		mAppsRecyclerView = (AllAppsRecyclerView) findViewById(R.id.apps_list_view);
		mAppsRecyclerView.setApps(mApps);
		mAppsRecyclerView.setLayoutManager(mLayoutManager);
		mAppsRecyclerView.setAdapter(mAdapter);
		mAppsRecyclerView.setHasFixedSize(true);


		// Add the recycler view item decoration if necessary
		if (mItemDecoration != null) {
			mAppsRecyclerView.addItemDecoration(mItemDecoration);
		}

		// Only for launcher type 1, each newly selected page's container is handed to the
		// launcher's sliding layout.
		if (profile.launcherType == 1) {
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					AllAppsSmartTabContainerView v =
							(AllAppsSmartTabContainerView) mViewPager.getChildAt(position);
					View view = v.getContainerView();
					mLauncher.setTabViewToSlidingLayout(view);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}

		// This must come after the lookups above, since it dereferences the recycler and the
		// search bar view.
		updateBackgroundAndPaddings();

	}

	@Override
	public void onBoundsChanged(Rect newBounds) {
		mLauncher.updateOverlayBounds(newBounds);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Columns are derived from the width left after the side background paddings. For example,
		// a 1080 px spec with 24 px on each side gives 1032 px to updateAppsViewNumCols.
		int containerBoundsInset =
				profile.backgroundPadding.left + profile.backgroundPadding.right;
		int widthWithoutPaddingAndInsets =
				MeasureSpec.getSize(widthMeasureSpec) - containerBoundsInset;
		profile.updateAppsViewNumCols(getResources(), widthWithoutPaddingAndInsets);

		// Update the number of items in the grid before we measure the view
		if (mNumAppsPerRow != profile.allAppsNumCols ||
				mNumPredictedAppsPerRow != profile.allAppsNumPredictiveCols) {
			mNumAppsPerRow = profile.allAppsNumCols;
			mNumPredictedAppsPerRow = profile.allAppsNumPredictiveCols;

			// If there is no section name, then treat it as if it's not visible
			boolean mergeSectionsFully = false;
			// A zero section-name margin, or a non-phone device, selects the full merge.
			if (mSectionNamesMargin == 0 || !profile.isPhone) {
				mergeSectionsFully = true;
			}

			// The simple merge gets half the column count, rounded up, as its first argument; for
			// example, 5 columns give 3.
			AlphabeticalAppsList.MergeAlgorithm mergeAlgorithm = mergeSectionsFully
					? new FullMergeAlgorithm() : new SimpleSectionMergeAlgorithm(
					(int) Math.ceil(mNumAppsPerRow / 2f), MIN_ROWS_IN_MERGED_SECTION_PHONE,
					MAX_NUM_MERGES_PHONE);
			mAppsRecyclerView.setNumAppsPerRow(profile, mNumAppsPerRow);

			mAdapter.setNumAppsPerRow(mNumAppsPerRow);
			mApps.setNumAppsPerRow(mNumAppsPerRow, mNumPredictedAppsPerRow, mergeAlgorithm);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The recycler's horizontal padding starts from the profile's recyclerPadding. The side where
	 * section names go gets the larger of the section margin and the scrollbar width, and the
	 * other side gets the scrollbar width. The results are stored on the profile rather than
	 * applied to a view here, and the backgrounds are restyled at the end.
	 */
	protected void updateBackgroundAndPaddings() {

		boolean isRtl = Utilities.isRtl(getResources());

		Rect newPadding = new Rect();
		newPadding.bottom = 0;
		newPadding.left = profile.recyclerPadding.left;
		newPadding.right = profile.recyclerPadding.right;
		newPadding.top = 0;
		mAppsRecyclerView.updateBackgroundPadding(newPadding);

		mAdapter.updateBackgroundPadding(newPadding);

		setContainerPadding();

		int rvScrollbarWidth = Math.max(mSectionNamesMargin, mAppsRecyclerView.getMaxScrollbarWidth());
		int rvPaddingTopAndBottom = mRecyclerViewTopBottomPadding;
		// In right-to-left layouts the wider padding moves to the right. For example, with a
		// recycler padding of 16, a margin of 56 and a scrollbar of 8, the right side is 72 and
		// the left is 24; left-to-right swaps the two.
		if (isRtl) {

			int padL = newPadding.left + mAppsRecyclerView.getMaxScrollbarWidth();
			int padR = newPadding.right + rvScrollbarWidth;

			profile.allAppsRecyclerPaddingL = padL;
			profile.allAppsRecyclerPaddingR = padR;
			profile.allAppsRecyclerPaddingT = rvPaddingTopAndBottom;
			profile.allAppsRecyclerPaddingB = rvPaddingTopAndBottom;


		} else {
			int padL = newPadding.left + rvScrollbarWidth;
			int padR = newPadding.right + mAppsRecyclerView.getMaxScrollbarWidth();
			profile.allAppsRecyclerPaddingL = padL;
			profile.allAppsRecyclerPaddingR = padR;
			profile.allAppsRecyclerPaddingT = rvPaddingTopAndBottom;
			profile.allAppsRecyclerPaddingB = rvPaddingTopAndBottom;
		}

		setBackgroundView();
	}

	/**
	 * Full screen uses no padding. Tab mode 2 keeps only the top background padding, and any other
	 * mode keeps both top and bottom.
	 */
	public void setContainerPadding() {
		if (profile.isAllAppsDrawerFullScreen) {
			setPadding(0, 0, 0, 0);
		} else {
			boolean isCircle = profile.allAppsTabsMode == 2;
			if (!isCircle) {
				setPadding(0, profile.backgroundPadding.top, 0, profile.backgroundPadding.bottom);
			} else {
				setPadding(0, profile.backgroundPadding.top, 0, 0);
			}
		}
	}

	/**
	 * Rebuilds the tab strip by removing its views and populating it again.
	 */
	public void setDisableSmartTabText() {
		mViewPagerTab.getTabStrip().removeAllViews();
		mViewPagerTab.populateTabStrip();
	}


	public void initSmartTabLayout() {
		AllAppsViewUtils.initSmartTabLayout(mLauncher, getContext(), mViewPagerTab);
	}

	/**
	 * The order matters: setRevealBackground can clear this view's background, and
	 * setDimBackground runs after it to set that background again.
	 */
	public void setBackgroundView() {
		setSearchBarLayout();

		if (profile.launcherType == 1) {
			mLauncher.setContentScrim();
		}

		initSmartTabLayout();

		setSmartTabBackground();
		setRevealBackground();
		setDimBackground();
		setSearchingRecyclerViewBackground();
	}

	/** Dims the desktop behind and around the card, as the dim settings preview it. */
	public void setDimBackground() {
		setBackground(profile.isAllAppsDimGradient ? profile.getAllAppsDimGradientBackground()
				: new ColorDrawable(profile.allAppsDimNormalBgColor));
	}

	public void setSearchingRecyclerViewBackground() {
		AllAppsViewUtils.setRecyclerViewLayout(mContainerView, mAppsRecyclerView, profile);
	}

	/**
	 * Does nothing until setGroupApps has created the pager adapter.
	 */
	public void setAllAppsFragmentFullScreen() {
		if (viewPagerTabAdapter == null || mViewPager == null) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null) {
				v.updateBackgroundAndPaddings();
				v.resetShadow();
			}
		}
	}

	public void resetBackgroundAlpha() {
		if (viewPagerTabAdapter == null || mViewPager == null) {
			return;
		}
		int size = mViewPager.getChildCount();
		for (int i = 0; i < size; i++) {
			AllAppsSmartTabContainerView v =
					(AllAppsSmartTabContainerView) mViewPager.getChildAt(i);
			if (v != null) {
				v.resetBackgroundAlpha();
			}
		}
	}

	/**
	 * The reveal drawable uses the normal colour, the gradient, or the blur colour. The first two
	 * cases also clear this view's own background. Outside full screen, the drawable is inset by
	 * the side background paddings, and in tab mode 2 it is also inset at the bottom by the page
	 * indicator height.
	 */
	public void setRevealBackground() {
		LayerDrawable revealBgDrawable;
		if (profile.isAllAppsNormalBackground) {
			revealBgDrawable = BackgroundUtils.generateNormalRevealBackgroundDrawable(
					profile.allAppsNormalBgColor);
			setBackground(null);
		} else if (profile.isAllAppsGradientBackground) {
			revealBgDrawable = profile.getRevealAllAppsGradientBackground();
			setBackground(null);
		} else {
			revealBgDrawable = BackgroundUtils.generateNormalRevealBackgroundDrawable(
					profile.allAppsBlurColor);
		}

		InsetDrawable insetDrawable;

		if (profile.isAllAppsDrawerFullScreen) {
			insetDrawable = new InsetDrawable(revealBgDrawable, 0, 0, 0, 0);
		} else {
			int bottom = 0;
			int top = 0;

			boolean isCircle = profile.allAppsTabsMode == 2;
			FrameLayout.LayoutParams layoutParams =
					(FrameLayout.LayoutParams) mRevealView.getLayoutParams();

			if (isCircle) {
				layoutParams.bottomMargin = 0;
				mRevealView.setLayoutParams(layoutParams);
				if (!profile.isAllAppsDrawerFullScreen) {
					bottom = profile.getPageIndicatorHeightPx();
				}
			} else {
				layoutParams.bottomMargin = 0;
				mRevealView.setLayoutParams(layoutParams);
			}
			insetDrawable = new InsetDrawable(revealBgDrawable, profile.backgroundPadding.left,
					top, profile.backgroundPadding.right, bottom);
		}


		mRevealView.setBackground(insetDrawable);
	}

	public void setSmartTabBackground() {
		AllAppsViewUtils.setSmartTabBackground(mLauncher, getContext(), mViewPagerTab);
	}

	/**
	 * Applied automatically for launcher type 0, and for other types only when click is true.
	 */
	public void setSearchBarBackground(boolean click) {
		if (profile.launcherType == 0 || click) {
			mSearchBarContainerView.setBackground(getAllAppsSearchDrawable());
		}
	}

	/**
	 * Outside full screen, the search background is inset at the sides by the same background
	 * padding as the card, so both share the same edges.
	 */
	public InsetDrawable getAllAppsSearchDrawable() {
		LayerDrawable layerDrawable =
				BackgroundUtils.generateNormalSearchBackgroundDrawable(profile.allAppsSearchNormalBgColor);

		InsetDrawable insetDrawable;
		if (profile.isAllAppsDrawerFullScreen) {
			insetDrawable = new InsetDrawable(layerDrawable, 0, 0, 0, 0);
		} else {
			insetDrawable =
					new InsetDrawable(layerDrawable, backgroundPadding.left, 0,
							backgroundPadding.right, 0);
		}

		return insetDrawable;
	}

	public void setTransformPager() {
		int transformEffect = profile.allAppsTransformEffect;
		mViewPager.setPageTransformer(true,
				PagerTransformerUtils.getTransformer(transformEffect, mViewPager));
	}

	public AllAppsSearchBarView getSearchBarContainerView() {
		return mSearchBarContainerView;
	}

	public void setEnabledEditedText(boolean enabled) {
		if (mSearchBarContainerView != null) {
			mSearchBarContainerView.setEnabledEditText(enabled);
		}
	}

	/**
	 * mSearchBarController must already be set, since it is used here without a null check.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Switch to search mode by starting a key event.
		if (!mSearchBarController.isSearchFieldFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only printable characters other than spaces start a search; control keys have a
			// Unicode value of 0 and are skipped.
			int uniChar = event.getUnicodeChar();
			boolean isKeyNotWhitespace = uniChar > 0 && !Character.isWhitespace(uniChar) &&
					!Character.isSpaceChar(uniChar);
			if (isKeyNotWhitespace) {
				boolean gotKey =
						TextKeyListener.getInstance().onKeyDown(this, mSearchQueryBuilder,
								event.getKeyCode(), event);
				// The field is focused only if the key listener actually added text to the buffer.
				// The event is still dispatched normally afterwards.
				if (gotKey && mSearchQueryBuilder.length() > 0) {
					mSearchBarController.focusSearchField();
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public SmartTabLayout getSmartTab() {
		return mViewPagerTab;
	}

	/**
	 * Both intercepting and direct touches go through handleTouchEvent, so a press beside the card
	 * is caught even when it lands over a child.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleTouchEvent(ev);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleTouchEvent(ev);
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				mIconLastTouchPos.set((int) ev.getX(), (int) ev.getY());
				break;
		}
		return false;
	}

	/**
	 * Returns false on every path, including after a drag starts. The drag is refused outside
	 * touch mode, while the drawer is hidden, while the workspace is switching state, or while
	 * dragging is disabled.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (!v.isInTouchMode()) {
			return false;
		}
		if (!mLauncher.isAppsViewVisible()) {
			return false;
		}
		if (mLauncher.getWorkspace().isSwitchingState()) {
			return false;
		}
		if (!mLauncher.isDraggingEnabled()) {
			return false;
		}
		mLauncher.collapseSlidingFromSpringMode2();
		// The drag starts from the last position recorded by onTouch, with this view as its
		// source, before spring-loaded mode is entered and the search bar is hidden.
		mLauncher.getWorkspace().beginDragShared(v, mIconLastTouchPos, this, false);
		mLauncher.enterSpringLoadedDragMode();
		mSearchBarContainerView.hideSearchNoAnim();
		return false;
	}

	/**
	 * Fling-to-delete and the app-info target are offered for drags from the drawer, but the
	 * delete target is not.
	 */
	@Override
	public boolean supportsFlingToDelete() {
		return true;
	}

	@Override
	public boolean supportsAppInfoDropTarget() {
		return true;
	}

	@Override
	public boolean supportsDeleteDropTarget() {
		return false;
	}

	/**
	 * Ratio of the drawer icon size to the workspace icon size; for example, a 60 px drawer icon
	 * over a 48 px workspace icon gives 1.25.
	 */
	@Override
	public float getIntrinsicIconScaleFactor() {
		DeviceProfile grid = mLauncher.getDeviceProfile();
		return (float) grid.allAppsIconSizePx / grid.iconSizePx;
	}

	@Override
	public void onFlingToDeleteCompleted() {
		// We just dismiss the drag when we fling, so cleanup here
		mLauncher.exitSpringLoadedDragModeDelayed(true, 300, null);
		mLauncher.unlockScreenOrientation(false);
	}

	@Override
	public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
			boolean success) {
		// Spring-loaded mode ends unless the drop succeeded on the workspace, a delete target or a
		// folder.
		if (isFlingToDelete || !success || (target != mLauncher.getWorkspace() &&
				!(target instanceof DeleteDropTarget) && !(target instanceof Folder))) {
			// Exit spring loaded mode if we have not successfully dropped or have not handled the
			// drop

			mLauncher.exitSpringLoadedDragModeDelayed(true, 300, null);
		}
		mLauncher.unlockScreenOrientation(false);

		// Display an error message if the drag failed due to there not being enough space on the
		// target
		// layout we were dropping on.
		if (!success) {
			// After a failed drop on the workspace, the current screen is checked for a free area
			// of the item's span. The out-of-space message appears only when there is none, and
			// only if that screen's CellLayout exists.
			boolean showOutOfSpaceMessage = false;
			if (target instanceof Workspace) {
				int currentScreen = mLauncher.getCurrentWorkspaceScreen();
				Workspace workspace = (Workspace) target;
				CellLayout layout = (CellLayout) workspace.getChildAt(currentScreen);
				ItemInfo itemInfo = (ItemInfo) d.dragInfo;
				if (layout != null) {
					showOutOfSpaceMessage = !layout.findCellForSpan(null, itemInfo.spanX,
							itemInfo.spanY);
				}
			}
			if (showOutOfSpaceMessage) {
				mLauncher.showOutOfSpaceMessage(false);
			}

			// On failure, the drag view is not kept for cleanup after the animation.
			d.deferDragViewCleanupPostAnimation = false;
		}
	}

	// -- Animation Methods

	@Override
	public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
		// Opening: the dim and the list animation that the settings chose.
		if (!toWorkspace) {
			// Opening re-applies the dim and plays every page's list animation; every pager child
			// must be an AllAppsSmartTabContainerView.
			setDimBackground();
			for (int i = 0; i < mViewPager.getChildCount(); i++) {
				((AllAppsSmartTabContainerView) mViewPager.getChildAt(i)).playListAnimation();
			}
		}
	}

	@Override
	public void onLauncherTransitionStart(Launcher l, boolean animated, boolean toWorkspace) {

		// Do nothing
	}

	@Override
	public void onLauncherTransitionStep(Launcher l, float t) {
		// Do nothing
	}

	/**
	 * Search and scroll state are reset only when the drawer has closed to the workspace.
	 */
	@Override
	public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
		if (toWorkspace) {
			mSearchBarController.reset();
			mAppsRecyclerView.reset();
		}
	}

	/**
	 * Handles the touch events to dismiss all apps when clicking outside the bounds of the
	 * recycler
	 * view.
	 */
	private boolean handleTouchEvent(MotionEvent ev) {

		// The tap area is the width left between the side background paddings, widened by half an
		// icon on each side. For example, a 48 px icon adds 24 px left and right.
		DeviceProfile grid = mLauncher.getDeviceProfile();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			// A down outside the tap area is recorded, and returning true claims the gesture so
			// the matching up comes back here. For example, with a 40 px left padding and a 48 px
			// icon, the area starts at x = 16, so a down at x = 10 is recorded.
			case MotionEvent.ACTION_DOWN:
				if (!profile.isAllAppsDrawerFullScreen) {
					Rect tmpRect = new Rect(profile.backgroundPadding.left, 0,
							getWidth() - profile.backgroundPadding.right, getHeight());
					tmpRect.inset(-grid.allAppsIconSizePx / 2, 0);
					if (ev.getX() < tmpRect.left || ev.getX() > tmpRect.right) {
						mBoundsCheckLastTouchDownPos.set(x, y);
						return true;
					}
				} else {
					// In full screen, the edges come from this view's own padding, not from the
					// profile.
					if (ev.getX() < getPaddingLeft() ||
							ev.getX() > (getWidth() - getPaddingRight())) {
						mBoundsCheckLastTouchDownPos.set(x, y);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mBoundsCheckLastTouchDownPos.x > -1) {
					ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
					float dx = ev.getX() - mBoundsCheckLastTouchDownPos.x;
					float dy = ev.getY() - mBoundsCheckLastTouchDownPos.y;
					float distance = (float) Math.hypot(dx, dy);
					// An up within the touch slop of the recorded down counts as a tap on the
					// background. A longer move is not a tap.
					if (distance < viewConfig.getScaledTouchSlop()) {
						// The background was clicked, so just go home
						((Launcher) getContext()).showWorkspace(true);
						return true;
					}
				}
			// An ACTION_UP that does not dismiss falls through to here, so the recorded down
			// position is cleared after both up and cancel.
			case MotionEvent.ACTION_CANCEL:
				mBoundsCheckLastTouchDownPos.set(-1, -1);
		}
		return false;
	}

	// SearchBarController.Callbacks implementation

	@Override
	public void onSearchResult(String query, ArrayList<ComponentKey> apps) {
		// A null result list is ignored, leaving the current filter in place.
		if (apps != null) {
			mApps.setOrderedFilter(apps);
			mAdapter.setLastSearchQuery(query);
			mAppsRecyclerView.onSearchResultsChanged();
		}

	}

	@Override
	public void clearSearchResult() {
		mApps.setOrderedFilter(null);
		mAdapter.setLastSearchQuery("");
		mAppsRecyclerView.onSearchResultsChanged();
		mSearchQueryBuilder.clear();
		mSearchQueryBuilder.clearSpans();
		Selection.setSelection(mSearchQueryBuilder, 0);
	}

	public AlphabeticalAppsList getApps() {
		return mApps;
	}

	public AllAppsSearchBarController getSearchBarController() {
		return mSearchBarController;
	}

	public ArrayList<String> getFilterChecked() {
		return filterChecked;
	}

	public AllAppsSmartTabContainerView getSelectedTabView() {
		return selectedTabView;
	}
}
