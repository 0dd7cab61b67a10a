/*
 * Click handler for the prime button of MyIncentiveActivity: it shows the prime_user toast and
 * then closes that activity.
 */
package com.model.s.boostad;

import android.view.View;
import android.widget.Toast;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

final class IncentiveClickListener implements View.OnClickListener {

  final MyIncentiveActivity activity;

  IncentiveClickListener(MyIncentiveActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppUtil.isPrimeUser();
    Toast.makeText(this.activity, R.string.prime_user, Toast.LENGTH_LONG).show();
    activity.finish();
  }
}
