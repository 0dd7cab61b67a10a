package com.model.s.launcher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.s.boostad.StatsUtil;
import com.model.s.launcher.diytheme.task.IconThemeWorkerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start runner, not a test: launches an activity the way the host does (-Dactivity=class name, default
 * Launcher), taps the views named by -Dclick=id,id,..., prints its view tree with ids and texts, and saves a
 * screenshot under target/. -Dpath, -DdecoratePath and -DstatServer point the DIY configs and the stats address at a
 * server of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        IconThemeWorkerTask.path = System.getProperty("path", IconThemeWorkerTask.path);
        IconThemeWorkerTask.decoratePath = System.getProperty("decoratePath", IconThemeWorkerTask.decoratePath);
        StatsUtil.statServer = System.getProperty("statServer", StatsUtil.statServer);
        String name = System.getProperty("activity", Launcher.class.getName());
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) continue;
            View view = root.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            System.out.println("click " + id + ": " + (view != null && view.performClick()));
            settle();
        }
        // Drawable transitions (radio buttons, switches) run on a render thread this host lacks: show where they end.
        root.jumpDrawablesToCurrentState();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Lets the main looper run and the host's clock move, with time for background work (downloads) to post back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
