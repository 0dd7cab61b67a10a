/*
 * Turns accessibility events into badge broadcasts sent only within this app. A window-state
 * change asks receivers to clear the badge of the package that came to the front, and a
 * notification-state change sends that package's icon id, event text and large icon so a badge can
 * be added. Both paths use the same action and package extra. For the phone package,
 * ignoreNextPhoneEvent links the two paths so the next phone window event does not clear a
 * qualifying call notification. The static serviceConnected flag tracks binding for other code to
 * read.
 */
package com.model.s.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

public class NotificationAccessibilityService extends AccessibilityService {

  /**
   * True between onServiceConnected and onInterrupt or onUnbind; it is static so code without a
   * reference to the service can check it.
   */
  public static boolean serviceConnected;
  /**
   * Set by a qualifying phone notification and consumed by the next phone window event, so one
   * clear is skipped for each such notification.
   */
  private boolean ignoreNextPhoneEvent = false;

  @Override
  public void onAccessibilityEvent(AccessibilityEvent event) {
    if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
      // 窗口切换时，用于清除通知角标
      try {
        // A null package name makes the equals call below throw, and the catch then drops the
        // event without a broadcast.
        String packageName = (String) event.getPackageName();
        if (packageName.equals("com.android.phone")) {
          // 电话通知之后的第一次窗口事件不清除角标
          if (ignoreNextPhoneEvent) {
            ignoreNextPhoneEvent = false;
            return;
          }
        }
        // 发送广播
        Intent intent =
            new Intent("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
        // Only this app's badge receivers hear it
        intent.setPackage(getPackageName());
        intent.putExtra("extra_notification_package",
            packageName);
        intent.putExtra("extra_notification_icon_clean",
            true);
        getApplicationContext().sendBroadcast(intent);
      } catch (Exception ignored) {
      }
    } else if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
      // 发送新通知，用于添加通知角标
      String packageName = (String) event.getPackageName();
      Parcelable data = event.getParcelableData();
      // getParcelableData can be null or another type for this event; only a Notification leads to
      // a badge update.
      if (!(data instanceof Notification)) {
        return;
      }
      Notification notification = (Notification) data;
      try {
        if (packageName.equals("com.android.phone")) {
          // 电话通知只处理此图标
          if (notification.icon == 2130837687) {
            ignoreNextPhoneEvent = true;
          } else {
            return;
          }
        }
        int iconId = notification.icon;
        Bitmap bitmap = notification.largeIcon;
        // The text list is sent in its toString form, brackets and commas included.
        String text = event.getText().toString();
        // 发送广播
        Intent intent =
            new Intent("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
        // Only this app's badge receivers hear it
        intent.setPackage(getPackageName());
        intent.putExtra("extra_notification_package",
            packageName);
        intent.putExtra("extra_notification_icon_id",
            iconId);
        intent.putExtra("extra_notification_text",
            text);
        // The large icon travels in a nested Bundle under its own key and may be null.
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_notification_large_bitmap",
            bitmap);
        intent.putExtra("extra_notification", bundle);
        getApplicationContext().sendBroadcast(intent);
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public void onInterrupt() {
    serviceConnected = false;
  }

  @Override
  protected void onServiceConnected() {
    serviceConnected = true;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    serviceConnected = false;
    return super.onUnbind(intent);
  }
}
