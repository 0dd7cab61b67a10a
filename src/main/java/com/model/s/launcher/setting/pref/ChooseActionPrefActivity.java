/*
 * Lets the user pick the action for one gesture. It takes the gesture's preference key from the
 * launching intent's extras, lists the action entries, and checks the one stored under that key.
 * On a tap it stores the tapped position and closes.
 */
package com.model.s.launcher.setting.pref;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/**
 * Picks the action of one gesture. The gesture's key comes as an extra named like its value
 * (beside "title"); the picked index of pref_guesture_action_entries is stored under that key.
 */
public class ChooseActionPrefActivity extends Activity {
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must not be null, so the intent must carry extras. The key is whichever
        // extra other than "title" the loop sees last, and Bundle key order is not defined, so the
        // intent should carry exactly one such extra.
        for (String k : getIntent().getExtras().keySet()) {
            if (!"title".equals(k)) mKey = k;
        }
        setTitle(getIntent().getStringExtra("title"));
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.pref_guesture_action_entries)));
        // A gesture never set reads as 0, so the first row starts checked.
        list.setItemChecked(SettingData.getGuestureAction(this, mKey), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position itself is the stored value, so reordering the entries array
                // changes what saved indices mean.
                SettingData.setGuestureAction(ChooseActionPrefActivity.this, mKey, position);
                finish();
            }
        });
        setContentView(list);
    }
}
