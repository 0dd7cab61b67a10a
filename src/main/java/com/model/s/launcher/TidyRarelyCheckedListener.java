/*
 * A checked-change listener that saves the rarely-used tidy option and mirrors the new state onto
 * the checkbox it was given.
 */
package com.model.s.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.model.s.launcher.setting.data.SettingData;

final class TidyRarelyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Launcher this$0;
    final CheckBox val$tidyIconWithRarely;

    TidyRarelyCheckedListener(Launcher launcher, CheckBox tidyIconWithRarely) {
        super();
        this.this$0 = launcher;
        this.val$tidyIconWithRarely = tidyIconWithRarely;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.this$0, isChecked);
        // If that checkbox already has this state, setChecked fires no further change event, so no
        // loop follows.
        this.val$tidyIconWithRarely.setChecked(isChecked);
    }
}
