/*
 * An activity for setting a new unlock pattern. LockPatternView reports each drawn pattern to
 * onPatternDetected, and the first valid draw is kept in mFirst. A matching second draw is stored
 * through SettingData and the activity ends with RESULT_OK. A mismatch starts over from the first
 * draw.
 */
package com.model.s.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

/** Draw a new unlock pattern twice; the confirmed pattern is stored as SettingData's unlock pattern. */
public class ChooseLockPattern extends Activity implements LockPatternView.OnPatternListener {
    /**
     * Patterns hold one digit per dot, so length counts dots. For example, "0125" is accepted and
     * "012" is too short.
     */
    static final int MIN_DOTS = 4;
    private TextView mHeader;
    private LockPatternView mPatternView;
    private String mFirst;

    public static void startChooseLockActivity(Context context, int requestCode) {
        LockPatternView.start(context, new Intent(context, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeader = new TextView(this);
        mHeader.setText(R.string.lock_pattern_draw);
        mPatternView = LockPatternView.setContent(this, mHeader, this);
    }

    @Override
    public void onPatternDetected(String pattern) {
        // The grid is cleared after every attempt, whatever the outcome.
        mPatternView.clearPattern();
        if (mFirst == null) {
            if (pattern.length() < MIN_DOTS) {
                mHeader.setText(R.string.lock_pattern_too_short);
                return;
            }
            mFirst = pattern;
            mHeader.setText(R.string.lock_pattern_confirm);
        } else if (mFirst.equals(pattern)) {
            SettingData.setCommonChangeUnlockPattern(this, pattern);
            Toast.makeText(this, R.string.lock_pattern_saved, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            // Resets so the next draw counts as a new first pattern.
            mFirst = null;
            mHeader.setText(R.string.lock_pattern_mismatch);
        }
    }
}
