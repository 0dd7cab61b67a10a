package com.model.s.launcher;

import android.os.Handler;
import android.os.Looper;

/** One pending delayed call to an OnAlarmListener; setting it again replaces the pending one. */
public class Alarm implements Runnable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAlarmListener mListener;

    public void setOnAlarmListener(OnAlarmListener listener) {
        mListener = listener;
    }

    public void setAlarm(long millis) {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, millis);
    }

    public void cancelAlarm() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (mListener != null) mListener.onAlarm();
    }
}
