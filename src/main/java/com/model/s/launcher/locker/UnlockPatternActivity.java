package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/** Asks for the stored unlock pattern; the right one ends the screen with RESULT_OK. */
public class UnlockPatternActivity extends Activity implements LockPatternView.OnPatternListener {
    private TextView mHeader;
    private LockPatternView mPatternView;

    /** packageName and className name the locked app, if any; they come back in the result. */
    public static void startUnlockActivity(Context context, int requestCode, String packageName, String className) {
        LockPatternView.start(context, new Intent(context, UnlockPatternActivity.class)
                .putExtra("package", packageName).putExtra("class", className), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeader = new TextView(this);
        mHeader.setText(R.string.lock_pattern_unlock);
        mPatternView = LockPatternView.setContent(this, mHeader, this);
    }

    @Override
    public void onPatternDetected(String pattern) {
        mPatternView.clearPattern();
        if (pattern.equals(SettingData.getCommonChangeUnlockPattern(this))) {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        } else {
            mHeader.setText(R.string.lock_pattern_wrong);
        }
    }
}
