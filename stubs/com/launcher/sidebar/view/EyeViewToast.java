// Stand-in for the sidebar library's toast window (used where overlay windows are not allowed).
package com.launcher.sidebar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.model.s10.launcher.R;

public class EyeViewToast {
    private static EyeViewToast sInstance;
    private final Context mContext;

    private EyeViewToast(Context context) {
        mContext = context.getApplicationContext();
    }

    public static EyeViewToast getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new EyeViewToast(context);
        }
        return sInstance;
    }

    public void show() {
        TextView view = new TextView(mContext);
        view.setText(R.string.sidebar_title);
        view.setBackgroundColor(0xCC3F51B5);
        Toast toast = new Toast(mContext);
        toast.setView(view);
        toast.setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
