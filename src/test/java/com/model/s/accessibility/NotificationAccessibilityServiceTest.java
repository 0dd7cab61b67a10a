package com.model.s.accessibility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationAccessibilityServiceTest {
    private static final String ACTION = "com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION";
    private ServiceController<NotificationAccessibilityService> controller;
    private NotificationAccessibilityService service;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(NotificationAccessibilityService.class).create();
        service = controller.get();
    }

    private void window(String pkg) {
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        e.setPackageName(pkg);
        service.onAccessibilityEvent(e);
    }

    private void notification(String pkg, int icon, Bitmap large, String text) {
        Notification n = new Notification();
        n.icon = icon;
        n.largeIcon = large;
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        e.setPackageName(pkg);
        e.setParcelableData(n);
        e.getText().add(text);
        service.onAccessibilityEvent(e);
    }

    private List<Intent> sent() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (ACTION.equals(i.getAction())) out.add(i);
        return out;
    }

    @Test
    public void windowChangeClearsTheBadgeOfThatApp() {
        window("com.example.mail");
        assertEquals(1, sent().size());
        Intent i = sent().get(0);
        assertEquals(ACTION, i.getAction());
        assertEquals(app.getPackageName(), i.getPackage());
        assertEquals("com.example.mail", i.getStringExtra("extra_notification_package"));
        assertTrue(i.getBooleanExtra("extra_notification_icon_clean", false));
    }

    @Test
    public void notificationBroadcastsPackageIconTextAndLargeIcon() {
        Bitmap large = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        notification("com.example.mail", 42, large, "2 new mails");
        assertEquals(1, sent().size());
        Intent i = sent().get(0);
        assertEquals(ACTION, i.getAction());
        assertEquals(app.getPackageName(), i.getPackage());
        assertEquals("com.example.mail", i.getStringExtra("extra_notification_package"));
        assertEquals(42, i.getIntExtra("extra_notification_icon_id", 0));
        assertEquals("[2 new mails]", i.getStringExtra("extra_notification_text"));
        Bundle b = i.getBundleExtra("extra_notification");
        assertSame(large, b.getParcelable("extra_notification_large_bitmap"));
        assertFalse(i.hasExtra("extra_notification_icon_clean"));
    }

    @Test
    public void phoneAppPassesOnlyItsCallIconAndSkipsTheNextWindowChange() {
        notification("com.android.phone", 7, null, "other");
        assertEquals(0, sent().size());
        notification("com.android.phone", 2130837687, null, "missed call");
        assertEquals(1, sent().size());
        window("com.android.phone");
        assertEquals(1, sent().size());
        window("com.android.phone");
        assertEquals(2, sent().size());
        assertTrue(sent().get(1).getBooleanExtra("extra_notification_icon_clean", false));
    }

    @Test
    public void declaredForTheAccessibilityHost() throws Exception {
        ServiceInfo info = app.getPackageManager().getServiceInfo(
                new ComponentName(app, NotificationAccessibilityService.class), PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission);
        assertNotEquals(0, info.metaData.getInt("android.accessibilityservice"));
    }

    @Test
    public void connectedFlagFollowsConnectInterruptAndUnbind() {
        service.onServiceConnected();
        assertTrue(NotificationAccessibilityService.serviceConnected);
        service.onInterrupt();
        assertFalse(NotificationAccessibilityService.serviceConnected);
        service.onServiceConnected();
        controller.unbind();
        assertFalse(NotificationAccessibilityService.serviceConnected);
    }
}
