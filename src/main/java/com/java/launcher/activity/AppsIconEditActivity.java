/*
 * Hosts a screen that changes one launcher item's icon and label. The activity only places
 * AppsIconPackFragment and passes the launching intent's extras as its arguments. The fragment
 * resolves an app from packageName, className and profileId and loads that app's details; when it
 * cannot, it treats the edit as one for the all-apps button. The user picks an icon pack from a
 * dialog, the pack's icons fill a grid that has full-width category rows, and the chosen icon is
 * previewed in iconView. Done writes the icon and title through IconCache for an app or through
 * LauncherProvider for the all-apps button, forces a model reload and closes the activity.
 */
package com.java.launcher.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.java.launcher.DeviceProfile;
import com.java.launcher.FastBitmapDrawable;
import com.java.launcher.IconCache;
import com.java.launcher.Launcher;
import com.java.launcher.LauncherAppState;
import com.java.launcher.LauncherProvider;
import com.java.launcher.R;
import com.java.launcher.Utilities;
import com.java.launcher.adapter.AppsIconEditListAdapter;
import com.java.launcher.compat.LauncherActivityInfoCompat;
import com.java.launcher.compat.LauncherAppsCompat;
import com.java.launcher.compat.UserHandleCompat;
import com.java.launcher.config.IconPackHelper;
import com.java.launcher.icon.IconPack;
import com.java.launcher.icon.IconPackInfo;
import com.java.launcher.model.AppsIcon;
import com.java.launcher.task.LoadAllAppsButtonTask;
import com.java.launcher.task.LoadAllIconPackList;
import com.java.launcher.task.LoadAppsDetail;
import com.java.launcher.util.BackgroundUtils;
import com.java.launcher.view.DefaultInsetDecoration;

import java.util.ArrayList;
import java.util.List;

public class AppsIconEditActivity extends AppCompatActivity
{

    AppsIconPackFragment fragment;
    Toolbar toolbar;

    public AppsIconEditActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_icon_edit);

        // The action bar shows an up arrow when it exists; without one, the window gets a dimmed
        // background instead.
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        } else {
            getWindow().getDecorView().setBackground(BackgroundUtils.generateDefaultDimDrawable(100));
        }

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy. Without extras no
        // fragment is placed at all.
        if (savedInstanceState == null) {
            Intent detailIntent = getIntent();
            Bundle payLoad = detailIntent.getExtras();
            if (payLoad != null) {
                setFragment(payLoad);
            }
        }
    }

    /**
     * replace removes whatever fragment is in R.id.container, so calling this again still leaves a
     * single editor.
     */
    public void setFragment(Bundle payLoad)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, AppsIconPackFragment.newInstance(payLoad)).commit();
    }

    /**
     * Holds the state of one edit: the target component and profile, the icon picked so far and
     * its preview drawable, and the list shown in the grid. It is handed to LoadAppsDetail,
     * LoadAllAppsButtonTask and LoadAllIconPackList, and it exposes list, adapter, iconPack and
     * the view getters through public members.
     */
    public static class AppsIconPackFragment extends Fragment
    {
        public static String TAG = AppsIconPackFragment.class.getSimpleName();

        LauncherAppState appState;
        public DeviceProfile profile;
        public Launcher launcher;
        public LauncherProvider launcherProvider;
        public IconCache iconCache;
        public String title;

        public ArrayList<AppsIcon> list = new ArrayList<AppsIcon>();
        public AppsIconEditListAdapter adapter;
        public ComponentName componentName;
        public int profileId;
        public IconPack iconPack;
        private IconPackHelper mHelper;

        /**
         * The arguments are the activity's extras as received, so the caller that starts the
         * activity must set the keys that onCreate reads.
         */
        public static AppsIconPackFragment newInstance(Bundle bundle)
        {
            AppsIconPackFragment fragment = new AppsIconPackFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public LauncherActivityInfoCompat activityInfoCompat;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            appState = LauncherAppState.getInstance();
            mHelper = new IconPackHelper(getContext());
            iconCache = appState.getIconCache();
            launcherProvider = LauncherAppState.getLauncherProvider();
            launcher = appState.getLauncher();
            // launcher is dereferenced here, so a running Launcher is a precondition for this
            // screen; onCreateView relies on the resulting profile for its paddings and icon
            // sizes.
            profile = launcher.getDeviceProfile();

            Bundle bundle = getArguments();
            if (bundle != null) {
                String packageName = bundle.getString("packageName");
                String className = bundle.getString("className");
                // Bundle.getInt returns 0 when profileId is missing.
                profileId = bundle.getInt("profileId");
                title = bundle.getString("title");

                // A component is built only when both names are present. Otherwise componentName
                // stays null, and onActivityCreated and saveAppsIcon follow the all-apps button
                // path.
                if (packageName != null && className != null) {
                    componentName = new ComponentName(packageName, className);
                    LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(getActivity());
                    Intent startIntent = new Intent().setComponent(componentName);
                    activityInfoCompat = launcherApps.resolveActivity(startIntent,
                            UserHandleCompat.getUser(getContext(), profileId));

                    // An activity that cannot be resolved leaves activityInfoCompat null. After
                    // the toast, this also sends the screen down the all-apps button path, even
                    // though componentName is set.
                    if (activityInfoCompat == null) {
                        Toast.makeText(getContext(), "Missing activity found in getShortcutInfo: " +
                                componentName, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        /**
         * The last preview that rendered successfully; saveAppsIcon writes it as the new icon.
         */
        Drawable selectedIconDrawable;
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // backgroundPadding supplies the left and right margins for both the header and the
            // grid, so the two share the same side insets.
            Rect rect = profile.backgroundPadding;
            View view = inflater.inflate(R.layout.fragment_edit_apps_icon_layout, container, false);
            ButterKnife.bind(this, view);
            headerParentLayout = view.findViewById(R.id.header_parent);

            LinearLayout.LayoutParams headerParam = (LinearLayout.LayoutParams) headerParentLayout.getLayoutParams();
            headerParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The header is one and a half hotseat bars tall; for a 96 px hotseat it is 144 px.
            headerParam.height = (int) (profile.hotseatBarHeightPx * 1.5f);
            headerParam.leftMargin = rect.left;
            headerParam.rightMargin = rect.right;
            headerParentLayout.setLayoutParams(headerParam);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            param.leftMargin = rect.left;
            param.rightMargin = rect.right;
            recyclerView.setLayoutParams(param);

            headerView = view.findViewById(R.id.header_layout);
            headerView.bringToFront();

            // The preview is sized to the launcher's default icon size, which matches the bounds
            // that setIconToImageView sets on the drawable.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            lp.width = profile.defaultIconSizePx;
            lp.height = profile.defaultIconSizePx;

            iconView.setLayoutParams(lp);

            int spacing = getResources().getDimensionPixelSize(R.dimen.padding_xsmall);
            recyclerView.addItemDecoration(new DefaultInsetDecoration(getActivity(), spacing));

            recyclerView.setHasFixedSize(true);

            GridSpanSizer gridSizer = new GridSpanSizer();
            // The single span given here is replaced two lines later by allAppsNumCols + 1. With 4
            // columns the grid has 5 spans: each icon takes 1, and a category row takes all 5
            // through GridSpanSizer.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(gridSizer);
            gridLayoutManager.setSpanCount(profile.allAppsNumCols + 1);
            recyclerView.setLayoutManager(gridLayoutManager);

            // GridSpanSizer reads list by adapter position, so the adapter's items must be list's
            // items in the same order.
            adapter = new AppsIconEditListAdapter(this, list);
            recyclerView.setAdapter(adapter);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState)
        {
            super.onActivityCreated(savedInstanceState);
            // Both values must be set. A resolved app loads its details; anything else, including
            // a component that failed to resolve, loads the all-apps button.
            if (componentName != null && activityInfoCompat != null) {
                LoadAppsDetail detailTask = new LoadAppsDetail(this);
                detailTask.execute();
            } else {
                LoadAllAppsButtonTask task = new LoadAllAppsButtonTask(this);
                task.execute();
            }
        }

        /**
         * packName may be null; the icon pack dialog sends null for its NONE entry.
         */
        public void loadIconPack(String packName)
        {
            LoadAllIconPackList task = new LoadAllIconPackList(this);
            task.execute(packName);
        }

        /**
         * Stores the choice for saveAppsIcon, then renders a preview. A default icon uses its
         * bitmap directly. Any other value is looked up by name as a drawable in the current icon
         * pack's resources, where an id of 0 from getIdentifier means the name is absent. When the
         * bitmap is null, the id is 0 or no drawable is returned, selectedIconDrawable and the
         * preview keep their previous values.
         */
        public void setIconToImageView(AppsIcon appsIcon)
        {
            this.appsIcon = appsIcon;
            if (appsIcon.isDefaultIcon()) {
                if (appsIcon.getDefaultIconBitmap() != null) {
                    selectedIconDrawable = new FastBitmapDrawable(appsIcon.getDefaultIconBitmap());
                    selectedIconDrawable.setBounds(0, 0, profile.defaultIconSizePx, profile.defaultIconSizePx);
                    iconView.setImageDrawable(selectedIconDrawable);
                }

            } else {
                String name = appsIcon.getValue();
                String pkgName = getIconPack().getPackageName();
                Resources res = getIconPack().getIconResources();
                int id = res.getIdentifier(name, "drawable", pkgName);

                if (id != 0) {
                    selectedIconDrawable = iconCache.getFullResIcon(getIconPack().getIconResources(), id);
                    if (selectedIconDrawable != null) {
                        selectedIconDrawable.setBounds(0, 0, profile.defaultIconSizePx, profile.defaultIconSizePx);
                        iconView.setImageDrawable(selectedIconDrawable);
                    }
                }
            }
        }

        /**
         * Returns the empty string rather than null when the text field is not bound, so callers
         * can test isEmpty directly.
         */
        public String getTitle()
        {
            String title = "";
            if (editIconText != null) {
                title = editIconText.getText().toString();
            }
            return title;
        }

        @OnClick(R.id.btn_done)
        public void saveIconAndTitle()
        {
            saveAppsIcon();
        }

        @OnClick(R.id.btn_browse_icon)
        public void showIconPackList()
        {
            IconPackHelper helper = new IconPackHelper(getContext());
            // Each pack in this list becomes one dialog row carrying its id, label and icon, with
            // the IconPackInfo itself kept as the row's tag.
            List<IconPackInfo> packList = helper.getIconPackListSupportedPackages(getContext());

            final int size = packList.size();
            MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(getActivity());

            MaterialSimpleListItem item = null;
            for (int i = 0; i < size; i++) {
                IconPackInfo packInfo = packList.get(i);

                item = new MaterialSimpleListItem.Builder(getActivity())
                        .id(packInfo.id)
                        .content(packInfo.label)
                        .icon(packInfo.icon)
                        .tag(packInfo)
                        .backgroundColor(Color.WHITE)
                        .build();

                adapter.add(item);
            }

            // The choice is resolved by item id: NONE_ID loads no pack, GET_MORE_ICON opens a
            // search for icon packs, and any other row loads the pack named in its IconPackInfo
            // tag.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.select_icon_pack)
                    .adapter(adapter, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                        {
                            // adapter here is the local MaterialSimpleListAdapter, which shadows
                            // the fragment's grid adapter field.
                            MaterialSimpleListItem item = (MaterialSimpleListItem) adapter.getItem(which);

                            if (item.getId() == IconPackInfo.NONE_ID) {
                                loadIconPack(null);
                            } else if (item.getId() == IconPackInfo.GET_MORE_ICON) {
                                // If no app handles the market: scheme, the same search is opened
                                // as a web URL; the second startActivity has no catch of its own.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon packs&c=apps")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=icon packs&c=apps")));
                                }
                            } else if (item.getTag() != null && item.getTag() instanceof IconPackInfo) {
                                IconPackInfo info = (IconPackInfo) item.getTag();
                                loadIconPack(info.packageName);
                            }
                            // Every branch reaches this dismiss, including the one that leaves for
                            // the store search.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        public View getProgressBarContainer()
        {
            return progressBarContainer;
        }

        public RecyclerView getRecyclerView()
        {
            return recyclerView;
        }

        public IconPackHelper getHelper()
        {
            return mHelper;
        }

        public IconPack getIconPack()
        {
            return iconPack;
        }

        public void saveAppsIcon()
        {
            // The app path needs both a resolved activity and a component; anything else edits the
            // all-apps button.
            if (activityInfoCompat != null && componentName != null) {
                String flattenedComponent = componentName.flattenToString();
                String customTitle = getTitle();
                AppsIcon appsIcon = getAppsIcon();

                ContentValues values = null;

                if (appsIcon != null) {
                    // An icon was picked: store it together with the title, the app's current one
                    // when the field was left empty
                    if (customTitle.isEmpty()) {
                        customTitle = title;
                    }
                    if (!customTitle.isEmpty()) {
                        values = iconCache.updateCacheAndGetContentValues(activityInfoCompat, true, getSelectedIconDrawable(), customTitle);
                        // The row is keyed by the flattened component, such as
                        // "com.example/.Main", and by profileId turned into a string, such as "0".
                        iconCache.update(values, flattenedComponent, Long.toString(profileId));
                    }
                } else {
                    // No icon picked: only the label changes
                    if (!customTitle.isEmpty()) {
                        values = new ContentValues();
                        values.put("label", customTitle);
                        // The cache is refreshed with the new label only when update reports at
                        // least one changed row.
                        int countUpdate = iconCache.update(values, flattenedComponent, Long.toString(profileId));

                        if (countUpdate > 0) {
                            iconCache.updateCacheAndGetContentValues(activityInfoCompat, customTitle);
                        }
                    }
                }

            } else {
                // Get values when users intend to edit the AllAppsButton icon
                String customTitle = getTitle();
                // For the all-apps button, the title is stored only when it differs from the
                // original, and the icon only when one was picked. values can therefore hold both
                // keys, one of them, or neither.
                ContentValues values = new ContentValues();

                // Start editing the AllAppsButton icon and title
                if (!customTitle.isEmpty()) {
                    if (!customTitle.equals(title)) {
                        values.put("title", customTitle);
                    }
                }

                Drawable drawable = getSelectedIconDrawable();
                if (drawable != null) {
                    values.put("icon", Utilities.flattenBitmap(
                            Utilities.createIconBitmap(drawable, getActivity())));
                }

                // A picked icon is written even when the title field is empty.
                if (!customTitle.isEmpty() || drawable != null) {
                    Intent customIntent = IconCache.getLauncherIntent();
                    if (customIntent != null) {
                        // This check skips an empty update when the typed title equals the
                        // original and no icon was picked.
                        if (values.size() > 0) {
                            launcherProvider.updateFavoritesIcon(values, customIntent.toUri(0), profileId);
                        }
                    } else {
                        Toast.makeText(getContext(), "Missing activity found in Launcher!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Runs on every path, even when nothing was written, so the model reloads before the
            // activity finishes.
            appState.getModel().forceReload();
            if (profile.launcherType == 0) {
                launcher.showWorkspace(false);
            }
            getActivity().finish();
        }

        public AppsIcon getAppsIcon()
        {
            return appsIcon;
        }

        public Drawable getSelectedIconDrawable()
        {
            return selectedIconDrawable;
        }

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        @BindView(R.id.icon_view)
        public ImageView iconView;

        @BindView(R.id.edit_icon_view)
        public EditText editIconText;

        @BindView(R.id.btn_browse_icon)
        Button btnBrowseIcon;

        @BindView(R.id.btn_done)
        Button btnDone;

        @BindView(R.id.progress_container)
        View progressBarContainer;

        @BindView(R.id.header_layout)
        View headerView;

        @BindView(R.id.header_parent)
        View headerParentLayout;

        /**
         * Set by setIconToImageView. A null value means no icon was picked, and saveAppsIcon then
         * treats the edit as title-only on the app path.
         */
        AppsIcon appsIcon;

        /**
         * Category rows fill a whole line and ordinary icons take one span each; with
         * allAppsNumCols of 4, a category returns 5. The span index cache is enabled because each
         * size depends only on the item at that position in list.
         */
        public class GridSpanSizer extends GridLayoutManager.SpanSizeLookup {
            public GridSpanSizer() {
                setSpanIndexCacheEnabled(true);
            }

            @Override
            public int getSpanSize(int position)
            {
				return !list.get(position).isCategory() ? 1 : profile.allAppsNumCols + 1;
            }
        }
    }
}
