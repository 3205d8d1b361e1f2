/*
 * Lists icon packs by asking the package manager which activities answer any of three theme
 * intents, keeping each package once, between a "none" entry and a "get more" entry. loadIconPack
 * keeps a single loaded pack: it reads the pack app's resources and fills the pack's
 * component-to-drawable map from its appfilter XML through readXml, which hands each start tag to
 * a TagVisitor.
 */
package com.java.launcher.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.java.launcher.R;
import com.java.launcher.icon.IconPack;
import com.java.launcher.icon.IconPackInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Finds the installed icon packs (apps answering the usual launcher theme intents) and loads one.
 */
public class IconPackHelper {

    private static final String[] ICON_PACK_ACTIONS = {
            "org.adw.launcher.THEMES", "com.gau.go.launcherex.theme", "com.novalauncher.THEME"};

    /** Receives each start tag of a pack's XML resource. */
    public interface TagVisitor {
        void visit(String tag, XmlResourceParser parser);
    }

    private final Context mContext;
    private IconPack mIconPack;

    public IconPackHelper(Context context) {
        mContext = context;
    }

    /** The "none" entry, the installed packs, then the "get more" entry. */
    public List<IconPackInfo> getIconPackListSupportedPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<IconPackInfo> list = new ArrayList<>();
        list.add(new IconPackInfo(IconPackInfo.NONE_ID, context.getString(R.string.none), null,
                null));
        // A package that answers more than one action is listed once, because add returns false
        // for a package already seen.
        HashSet<String> found = new HashSet<>();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo ri : pm.queryIntentActivities(new Intent(action), 0)) {
                String packageName = ri.activityInfo.packageName;
                if (found.add(packageName)) {
                    // The id is the entry's position in the list: "none" sits at 0, so the first
                    // pack found gets id 1 and the second gets id 2.
                    list.add(new IconPackInfo(list.size(), ri.loadLabel(pm), ri.loadIcon(pm),
                            packageName));
                }
            }
        }
        list.add(new IconPackInfo(IconPackInfo.GET_MORE_ICON,
                context.getString(R.string.get_more_icon_packs), null, null));
        return list;
    }

    /** Loads the pack and its appfilter.xml; the pack stays loaded until unloadIconPack. */
    public IconPack loadIconPack(String packageName) {
        if (packageName == null) {
            return null;
        }
        // A pack with the same package name as the loaded one is returned as it is; any other name
        // replaces it.
        if (mIconPack == null || !mIconPack.getPackageName().equals(packageName)) {
            try {
                Resources res = mContext.getPackageManager()
                        .getResourcesForApplication(packageName);
                final HashMap<String, String> appFilter = new HashMap<>();
                mIconPack = new IconPack(packageName, res, appFilter);
                readXml(mIconPack, "appfilter", new TagVisitor() {
                    @Override
                    public void visit(String tag, XmlResourceParser parser) {
                        if ("item".equals(tag)) {
                            // Attributes are read with no namespace. For a component listed twice,
                            // the later drawable replaces the earlier one.
                            appFilter.put(parser.getAttributeValue(null, "component"),
                                    parser.getAttributeValue(null, "drawable"));
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                // When the package is not installed, the previously loaded pack is dropped too and
                // null is returned.
                mIconPack = null;
            }
        }
        return mIconPack;
    }

    public void unloadIconPack() {
        mIconPack = null;
    }

    /** Visits the start tags of the pack's res/xml/NAME.xml; false when it has none. */
    public static boolean readXml(IconPack pack, String name, TagVisitor visitor) {
        Resources res = pack.getIconResources();
        int id = res.getIdentifier(name, "xml", pack.getPackageName());
        // getIdentifier returns 0 when the pack has no XML resource of that name.
        if (id == 0) {
            return false;
        }
        XmlResourceParser parser = res.getXml(id);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    visitor.visit(parser.getName(), parser);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Tags visited before a parse error stay applied, even though false is returned.
            return false;
        } finally {
            // Closes the parser on every path, including after an error.
            parser.close();
        }
        return true;
    }
}
