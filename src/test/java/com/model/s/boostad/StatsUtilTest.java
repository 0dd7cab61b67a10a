package com.model.s.boostad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.example.bridge.LauncherBridge;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.util.FileUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatsUtilTest {
    /** One request the local stats server received: its path and body. */
    static final class Hit {
        /**
         * The body is decoded as ISO-8859-1, so each byte becomes one char and a binary PNG part
         * can be searched as text.
         */
        String path, contentType, body;

        /**
         * Parses a URL-encoded body: pairs split on "&", each split at its first "=", with both
         * halves URL-decoded. Every pair must contain "=", because p[1] is read without a check; a
         * later duplicate key replaces an earlier one.
         */
        Map<String, String> form() throws Exception {
            Map<String, String> m = new HashMap<>();
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                m.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
            }
            return m;
        }
    }

    /**
     * Server handler threads add to this queue and the test thread takes from it, so a thread-safe
     * queue is used.
     */
    private final BlockingQueue<Hit> hits = new LinkedBlockingQueue<>();
    private HttpServer logoServer, eventServer;
    private Context ctx;

    private HttpServer serve(int port) throws Exception {
        // The server binds to loopback only. A backlog of 0 lets the system choose the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[4096];
                // The whole request body is read before replying, so Hit.body is complete when it
                // is queued.
                for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
            }
            Hit hit = new Hit();
            hit.path = ex.getRequestURI().getPath();
            hit.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            hit.body = buf.toString("ISO-8859-1");
            // The declared length 2 matches the two bytes of "ok" that follow.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
            // A Hit is queued only after the exchange is closed, so a test never sees a request
            // whose reply is still pending.
            hits.add(hit);
        });
        server.start();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // statServer is pointed at loopback, and the two servers take ports 8010 and 8002 there.
        // Both servers feed the same queue, so tests tell requests apart by path, not by server.
        StatsUtil.statServer = "http://127.0.0.1";
        logoServer = serve(8010);
        eventServer = serve(8002);
    }

    @After
    public void tearDown() {
        // stop(0) releases each port at once, so the next test's setUp can bind the same ports
        // again.
        logoServer.stop(0);
        eventServer.stop(0);
    }

    private void setStatEnabled(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(LauncherBridge.PREF_STAT_ENABLED, on).commit();
    }

    private void setSendAppClick(boolean on) {
        ctx.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).edit()
                .putBoolean("send_app_click", on).commit();
    }

    private Hit next() throws InterruptedException {
        // Returns null if nothing arrives within 10 seconds, and the assertNotNull calls check for
        // that.
        return hits.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void firstClickUploadsIconAndDataSecondSendsNothing() throws Exception {
        setStatEnabled(true);
        setSendAppClick(true);
        ComponentName cn = new ComponentName(ctx, Launcher.class);
        ShortcutInfo info = new ShortcutInfo(ctx, cn);
        // The icon is fetched here only so its width and height can be compared with the uploaded
        // file name.
        Bitmap icon = info.getIcon(null);
        File iconFile = new File(FileUtil.getBasePath() + "/app_clicked/" + cn.getPackageName());

        StatsUtil.recordAppClick(ctx, cn, info, null);
        Map<String, Hit> byPath = new HashMap<>();
        // The upload and the data post may arrive in either order, so they are keyed by path.
        for (int i = 0; i < 2; i++) {
            Hit h = next();
            assertNotNull(h);
            byPath.put(h.path, h);
        }
        Hit upload = byPath.get("/logo/get_img.php");
        // The icon goes up as multipart form data, with the file name built as
        // package_width_height.png and a part body that starts with the PNG signature bytes.
        assertTrue(upload.contentType.startsWith("multipart/form-data; boundary="));
        assertTrue(upload.body.contains("name=\"file\"; filename=\"" + cn.getPackageName() + "_"
                + icon.getWidth() + "_" + icon.getHeight() + ".png\""));
        assertTrue(upload.body.contains("Content-Type: image/png\r\n\r\n\u0089PNG"));
        Map<String, String> data = byPath.get("/logo/get_data.php").form();
        assertEquals(info.title.toString(), data.get("name"));
        assertEquals(cn.getPackageName(), data.get("package"));
        assertEquals(cn.getClassName(), data.get("component"));
        // The locale field carries the country code from AdUtil, not a language tag.
        assertEquals(AdUtil.getCountryCode(ctx), data.get("locale"));
        // Deleting the icon file happens after the server's 200, so the test waits up to 50 × 100
        // ms = 5 s for it to go.
        for (int i = 0; i < 50 && iconFile.exists(); i++) Thread.sleep(100);
        assertFalse(iconFile.exists()); // deleted after the 200
        // A sent click is recorded as the flattened component plus ";". That record is what makes
        // the second click below send nothing.
        assertEquals(cn.flattenToString() + ";", ctx.getSharedPreferences("pref_app_clicked", 0).getString("stat_click_pkgs", ""));

        StatsUtil.recordAppClick(ctx, cn, info, null);
        assertNull(hits.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void clickSendsNothingWithSettingsOff() throws Exception {
        ComponentName cn = new ComponentName(ctx, Launcher.class);
        setStatEnabled(true);
        setSendAppClick(false);
        StatsUtil.recordAppClick(ctx, cn, new ShortcutInfo(ctx, cn), null);
        StatsUtil.reportEvent(ctx, "app_open", cn.getPackageName());
        setStatEnabled(false);
        setSendAppClick(true);
        StatsUtil.recordAppClick(ctx, cn, new ShortcutInfo(ctx, cn), null);
        assertNull(hits.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void clickSendsNothingWhenTheIconFileCannotBeWritten() throws Exception {
        setStatEnabled(true);
        setSendAppClick(true);
        ComponentName cn = new ComponentName(ctx, Launcher.class);
        File iconFile = new File(FileUtil.getBasePath() + "/app_clicked/" + cn.getPackageName());
        // A directory is put at the icon file's path, so writing the icon fails. Neither the
        // upload nor the click record may then happen.
        assertTrue(iconFile.mkdirs()); // a folder where the icon file goes
        StatsUtil.recordAppClick(ctx, cn, new ShortcutInfo(ctx, cn), null);
        assertNull(hits.poll(1, TimeUnit.SECONDS));
        assertEquals("", ctx.getSharedPreferences("pref_app_clicked", 0).getString("stat_click_pkgs", ""));
        // The directory is removed so the icon path is free again.
        assertTrue(iconFile.delete());
    }

    @Test
    public void eventsPostTheirFields() throws Exception {
        String pkg = ctx.getPackageName();
        // gp_open_date is stored in milliseconds and later posted as seconds.
        StatsUtil.recordGpOpenDate(ctx);
        long gpOpen = ctx.getSharedPreferences("charging_version_name", 0).getLong("gp_open_date", -1);
        assertTrue(gpOpen > 0);

        StatsUtil.reportEvent(ctx, "app_ins", pkg);
        Hit hit = next();
        assertEquals("/tj/tj.php", hit.path);
        Map<String, String> f = hit.form();
        assertEquals("app_ins", f.get("send_type"));
        assertEquals("s_launcher", f.get("launcher_type"));
        // In this host no advertising id is available, and the field is posted as "-1".
        assertEquals("-1", f.get("gaid"));
        assertEquals(pkg, f.get("pkgname"));
        assertEquals(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString(), f.get("appname"));
        assertEquals("-1", f.get("install_date"));
        assertEquals("0", f.get("is_ad"));
        assertEquals("0", f.get("last_click_ad"));
        // last_open_gp is the stored millisecond time divided by 1000. For example, 1700000000123
        // ms is posted as "1700000000".
        assertEquals(String.valueOf(gpOpen / 1000), f.get("last_open_gp"));

        // Taken in seconds before the event, so open_date, which is also in seconds, must not be
        // smaller.
        long before = System.currentTimeMillis() / 1000;
        StatsUtil.reportEvent(ctx, "gp_open", null);
        f = next().form();
        assertEquals("gp_open", f.get("send_type"));
        // With a null package, the pkgname field is left out entirely rather than posted empty.
        assertFalse(f.containsKey("pkgname"));
        assertTrue(Long.parseLong(f.get("open_date")) >= before);

        // With send_app_click on, app_open is posted. clickSendsNothingWithSettingsOff shows that
        // the same event sends nothing while it is off.
        setSendAppClick(true);
        StatsUtil.reportEvent(ctx, "app_open", pkg);
        f = next().form();
        assertEquals("app_open", f.get("send_type"));
        assertTrue(f.containsKey("open_date"));
    }
}
