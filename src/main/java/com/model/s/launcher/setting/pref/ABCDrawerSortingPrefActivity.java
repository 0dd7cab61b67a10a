/*
 * A one-list screen for the drawer's app order. It shows the sorting entries as single-choice rows
 * and checks the row whose code matches the stored sort. On a tap it saves that row's code through
 * SettingData and closes.
 */
package com.model.s.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/** Picks the drawer's sort order (stored values 0 A-Z, 1 newest, 2 oldest, 4 most used, 5 custom). */
public class ABCDrawerSortingPrefActivity extends Activity {
    /**
     * Position i of the entry list maps to code SORTS[i], so code 3 has no row; tapping position 3
     * stores 4. The entries array must list its items in this order and have at most five.
     */
    private static final int[] SORTS = {0, 1, 2, 4, 5};

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void startDrawerSortingPreActivity(Context context) {
        context.startActivity(new Intent(context, ABCDrawerSortingPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_sorting_title);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.drawer_sorting_entries)));
        int sort = SettingData.getAppsSort(this);
        // If the stored code matches no element of SORTS, no row starts checked.
        for (int i = 0; i < SORTS.length; i++) {
            if (SORTS[i] == sort) list.setItemChecked(i, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingData.setAppsSort(ABCDrawerSortingPrefActivity.this, SORTS[position]);
                // Finishing right after the save means one tap both chooses and closes.
                finish();
            }
        });
        setContentView(list);
    }
}
