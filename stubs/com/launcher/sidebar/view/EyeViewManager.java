// Stand-in for the sidebar library's overlay manager: shows the sidebar as an overlay window view.
package com.launcher.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.launcher.sidebar.utils.DimenUtils;
import com.model.s10.launcher.R;

public class EyeViewManager {
    private static EyeViewManager sInstance;
    private final Context mContext;
    private TextView mView;

    private EyeViewManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static EyeViewManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new EyeViewManager(context);
        }
        return sInstance;
    }

    /** Adds the sidebar strip at the right edge of the screen, once. */
    public void show() {
        if (mView != null) {
            return;
        }
        mView = new TextView(mContext);
        mView.setId(R.id.sidebar_overlay);
        mView.setText(R.string.sidebar_title);
        mView.setBackgroundColor(0xCC3F51B5);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                DimenUtils.dpToPx(mContext, 48), DimenUtils.dpToPx(mContext, 240),
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mView, lp);
    }
}
