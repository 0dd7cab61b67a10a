package com.model.s.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/** Shows the apps hidden from the drawer (SettingData's hidden packages); tapping one opens it. */
public class HideAppsShowActivity extends Activity implements AdapterView.OnItemClickListener {
    /** True while this screen is shown, so the drawer keeps its content hidden behind it. */
    public static boolean isHideAppsShow;
    final ArrayList<AppInfo> mApps = new ArrayList<>();

    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, HideAppsShowActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHideAppsShow = true;
        setTitle(R.string.hidden_apps_title);
        String hidden = SettingData.getHideAppsPkg(this);
        IconCache iconCache = new IconCache(this);
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(this).getActivityList(null, user)) {
            if (hidden.contains(info.getComponentName().getPackageName() + ";")) {
                mApps.add(new AppInfo(this, info, user, iconCache));
            }
        }
        if (mApps.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.hidden_apps_empty);
            setContentView(empty);
            return;
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new HiddenAdapter());
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(mApps.get(position).intent);
    }

    @Override
    public void finish() {
        isHideAppsShow = false;
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isHideAppsShow = false;
        super.onDestroy();
    }

    final class HiddenAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView
                    : AppsCustomizeCellLayout.createItemView(HideAppsShowActivity.this);
            AppsCustomizeCellLayout.bindItemView(view, mApps.get(position), 0xff333333);
            return view;
        }
    }
}
