/*
 * Three static starters put the mode, the checked entries, the excluded packages and the title
 * into the intent; the checked entries are passed as a string in which each entry ends with ";".
 * onCreate rebuilds the choice list from these extras, and onClick turns the checked rows back
 * into the result shape of the mode. Rows are matched to apps only by position through mApps, so
 * its order must stay the same as the adapter's labels. Entries are compared as plain text with a
 * trailing ";", so every string passed in must end each entry with ";".
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s10.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the installed apps with the given ones checked, and returns the checked ones as "intent_key_apps":
 * a list of ComponentNames, a "pkg/cls;" string, or a list of package names, as the caller asked.
 */
public class ABCChoseAppsActivity extends Activity implements View.OnClickListener {
    /**
     * AppsCustomizePagedView.PackageReceiver reads the same literal key and expects the
     * ComponentName list form.
     */
    static final String KEY_APPS = "intent_key_apps";
    /**
     * Result shapes: each starter picks one, and onClick reads it back to build the result.
     */
    static final int MODE_COMPONENTS = 0, MODE_COMPONENT_STRING = 1, MODE_PACKAGES = 2;

    private int mMode;
    private ListView mList;
    /**
     * Apps in row order: list position i is mApps.get(i), which is how checked rows become apps
     * again.
     */
    private final ArrayList<ComponentName> mApps = new ArrayList<>();

    /** Request 34: the result is an ArrayList of ComponentNames. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> checked, String title) {
        // No packages are excluded, so every launcher activity is listed.
        start(activity, MODE_COMPONENTS, components(checked), "", title, 34);
    }

    /** The result is a String of "pkg/cls;" entries; apps of the excluded "pkg;" packages are not listed. */
    public static void startActivityForComponentNameResult(Activity activity, ArrayList<ComponentName> checked,
            String excludedPackages, String title, int requestCode) {
        start(activity, MODE_COMPONENT_STRING, components(checked), excludedPackages, title, requestCode);
    }

    /** Request 33: checked is a "pkg;" string; the result is an ArrayList of package names. */
    public static void startActivityForPackageResult(Activity activity, String checkedPackages, String title) {
        // The checked entries here are package names, so every activity of a checked package
        // starts checked.
        start(activity, MODE_PACKAGES, checkedPackages, "", title, 33);
    }

    private static String components(ArrayList<ComponentName> checked) {
        // Two components give "com.a/com.a.Main;com.b/com.b.Main;", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (ComponentName cn : checked) {
            sb.append(cn.flattenToString()).append(';');
        }
        return sb.toString();
    }

    private static void start(Activity activity, int mode, String checked, String excluded, String title, int requestCode) {
        Intent intent = new Intent(activity, ABCChoseAppsActivity.class)
                .putExtra("mode", mode).putExtra("checked", checked)
                .putExtra("excluded", excluded == null ? "" : excluded).putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent without a mode falls back to the ComponentName list result.
        mMode = intent.getIntExtra("mode", MODE_COMPONENTS);
        setTitle(intent.getStringExtra("title"));
        String checked = intent.getStringExtra("checked");
        String excluded = intent.getStringExtra("excluded");

        // Labels sort in the device locale's collation order rather than by raw character codes.
        final Collator collator = Collator.getInstance();
        // The apps are copied into a new list so it can be sorted here.
        ArrayList<LauncherActivityInfoCompat> infos = new ArrayList<>(LauncherAppsCompat.getInstance(this)
                .getActivityList(null, UserHandleCompat.myUserHandle()));
        Collections.sort(infos, new Comparator<LauncherActivityInfoCompat>() {
            @Override
            public int compare(LauncherActivityInfoCompat a, LauncherActivityInfoCompat b) {
                // String.valueOf turns a null label into "null" instead of failing.
                return collator.compare(String.valueOf(a.getLabel()), String.valueOf(b.getLabel()));
            }
        });
        ArrayList<String> labels = new ArrayList<>();
        for (LauncherActivityInfoCompat info : infos) {
            // Skips any app whose package appears in the excluded string as a "pkg;" entry.
            if (!excluded.contains(info.getComponentName().getPackageName() + ";")) {
                mApps.add(info.getComponentName());
                labels.add(String.valueOf(info.getLabel()));
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mApps.size(); i++) {
            ComponentName cn = mApps.get(i);
            // Packages mode compares the package name, and the other modes compare the flattened
            // component. Each key gets ";" appended, as in the checked string.
            String key = mMode == MODE_PACKAGES ? cn.getPackageName() : cn.flattenToString();
            // A null checked string leaves every row unchecked.
            mList.setItemChecked(i, checked != null && checked.contains(key + ";"));
        }
        // Weight 1 with zero height lets the list fill the space above the done button.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.chose_apps_done);
        done.setOnClickListener(this);
        root.addView(done);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        ArrayList<ComponentName> picked = new ArrayList<>();
        // Positions that were never checked read as false.
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mApps.size(); i++) {
            if (checked.get(i)) {
                picked.add(mApps.get(i));
            }
        }
        Intent data = new Intent();
        // Packages mode lands in the final else.
        if (mMode == MODE_COMPONENTS) {
            data.putParcelableArrayListExtra(KEY_APPS, picked);
        } else if (mMode == MODE_COMPONENT_STRING) {
            data.putExtra(KEY_APPS, components(picked));
        } else {
            ArrayList<String> packages = new ArrayList<>();
            for (ComponentName cn : picked) {
                // Several checked activities of one package give one entry: two from com.x give
                // ["com.x"], in the order of the first checked row.
                if (!packages.contains(cn.getPackageName())) {
                    packages.add(cn.getPackageName());
                }
            }
            data.putStringArrayListExtra(KEY_APPS, packages);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
