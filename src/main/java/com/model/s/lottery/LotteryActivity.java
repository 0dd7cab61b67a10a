package com.model.s.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** The gift-box screen opened from the drawer. */
public class LotteryActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, LotteryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lottery_title);
        TextView title = new TextView(this);
        title.setText(R.string.lottery_title);
        setContentView(title);
    }
}
