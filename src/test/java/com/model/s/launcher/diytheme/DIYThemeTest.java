/*
 * Drives the DIY theme wizard and its save screen under Robolectric, with a JDK HttpServer on a
 * loopback port answering the config and download requests. Each test fills the files map with
 * path-to-body entries, points the static IconThemeWorkerTask.path and decoratePath at the server
 * through url(), and then clicks through the activities. The loads answer asynchronously, so
 * waitFor polls a condition while advancing the main looper, and item binds a fresh view holder to
 * read or click one list row. The server and the static DIYThemeView fields are reset before each
 * test, and the theme folder is deleted after each one.
 */
package com.model.s.launcher.diytheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.diytheme.act.DIYThemeActivity;
import com.model.s.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.model.s.launcher.diytheme.model.DIYThemeBiz;
import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.OnLoadDataListener;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.task.IconThemeWorkerTask;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.diytheme.util.DIYUtils;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The DIY wizard and save screens against a config server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DIYThemeTest {
    /**
     * Bytes written into every entry that zip() builds, and served as the wallpaper body in the
     * save test.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Maps a request path to its response body; a path with no entry gets a 404 with no body,
     * which the tests use to make downloads fail.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Counts /deco.json requests. It is a one-element array so the server's handler lambda can
     * increment it, and the first test waits until both decoration loads have arrived.
     */
    private final int[] decorateRequests = {0};
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 leaves
        // the queue size to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/deco.json")) {
                decorateRequests[0]++;
            }
            byte[] body = files.get(path);
            // A length of -1 tells the exchange that no body follows, so a missing path gets a
            // bare 404; otherwise the exact length is declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // These static fields of DIYThemeView outlive a single test, so they are reset here to
        // keep state left by one test out of the next.
        DIYThemeView.useSelectedTheme = 0;
        DIYThemeView.curSelectedTheme = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Removes everything the tests downloaded or wrote under the theme folder, including DIY_0
        // and unpacked packs, so each test starts without them.
        DIYUtils.delete(new File(FileUtil.THEME_FILE_PATH));
    }

    /**
     * Builds an absolute address on the server's actual port. It only works after startServer,
     * because the port is chosen when the server binds.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Builds an in-memory zip with one entry per name, each holding the PNG bytes. Names are
     * stored as given, so a name such as ../escaped.png stays intact for the unzip test.
     */
    private static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(PNG);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Polls at most 400 times. Each round sleeps 25 ms of real time for work on other threads,
     * then runs main-looper tasks due within 25 ms, so the wait is about 10 s at most. The final
     * assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Creates and binds a new holder for the position without laying out the RecyclerView, so any
     * row can be read or clicked. The unchecked cast is needed because getAdapter does not carry
     * the holder type.
     */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.diy_item_name)).getText().toString();
    }

    @Test
    public void iconStepListsThePacksThenNextListsTheDecorationsAndDoneStartsTheSave() throws Exception {
        // The icon config declares version 3, which getIconPackVersion reads back below. Only
        // Blue's preview zip is served; Red is listed but never downloaded.
        files.put("/icons.json", ("{\"version\":3,\"icons_pack\":["
                + "{\"name\":\"Blue\",\"preview_icons_zip_url\":\"" + url("/blue_preview.zip") + "\"},"
                + "{\"name\":\"Red\",\"preview_icons_zip_url\":\"" + url("/red_preview.zip") + "\"}]}").getBytes("UTF-8"));
        files.put("/blue_preview.zip", zip("phone.png", "camera.png"));
        // Two decorations are listed, but only halo.zip is served; Halo is the one picked later.
        files.put("/deco.json", ("{\"icons_pack\":[{\"name\":\"Halo\",\"icon_decorate_url\":\"" + url("/halo.zip") + "\"},"
                + "{\"name\":\"Crate\",\"icon_decorate_url\":\"" + url("/crate.zip") + "\"}]}").getBytes("UTF-8"));
        files.put("/halo.zip", zip("theme_back_icon.png"));
        // The worker tasks read these static addresses, so they are set before the activity starts
        // and its loads reach this server.
        IconThemeWorkerTask.path = url("/icons.json");
        IconThemeWorkerTask.decoratePath = url("/deco.json");
        DIYThemeActivity activity = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        activity.findViewById(R.id.icon).performClick();
        DIYThemeView list = activity.getView();
        // The list holds one row ahead of the packs, so two packs give 3 rows, with Blue at
        // position 1 and Red at 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Blue", name(item(list, 1)));
        assertEquals("Red", name(item(list, 2)));
        assertEquals(3, DIYUtils.getIconPackVersion(activity));

        // Picking Blue downloads its preview zip and unpacks it under THEME_FILE_PATH as
        // Blue_preview. The progress bar hiding marks the end of that load.
        item(list, 1).performClick();
        waitFor(() -> list.getProgressBar().getVisibility() != View.VISIBLE);
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "Blue_preview/phone.png").exists());
        assertEquals("Blue", ((ThemeIconBeans) list.getThemeIconView().getTag()).theme_name_cn);
        assertTrue(activity.findViewById(R.id.next).isClickable());

        // Next loads the config twice (the radio's change and the click); the later answer keeps the list.
        activity.findViewById(R.id.next).performClick();
        // Waits until both decoration answers have come back and the progress bar is hidden.
        waitFor(() -> decorateRequests[0] == 2 && list.getProgressBar().getVisibility() != View.VISIBLE);
        // Twenty more rounds of 25 ms let any answer still in flight post back before the row
        // count is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two decorations plus the two rows ahead of them give 4 rows, so Halo is at 2 and Crate
        // at 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Halo", name(item(list, 2)));
        assertEquals("Crate", name(item(list, 3)));

        item(list, 2).performClick();
        waitFor(() -> list.getProgressBar().getVisibility() != View.VISIBLE);
        // The over button starts the save screen, passing the chosen decoration and icon pack as
        // serializable extras under diy_decorate and diy_theme_icon.
        activity.findViewById(R.id.over).performClick();
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndUseDIYThemeAct.class.getName(), save.getComponent().getClassName());
        assertEquals("Halo", ((DecorateBean) save.getSerializableExtra("diy_decorate")).name);
        assertEquals("Blue", ((ThemeIconBeans) save.getSerializableExtra("diy_theme_icon")).theme_name_cn);
    }

    @Test
    public void aPackOrDecorationWithoutAUsableAddressEndsItsLoadAndFreesTheStep() throws Exception {
        files.put("/icons.json", ("{\"icons_pack\":[{\"name\":\"Broken\",\"preview_icons_zip_url\":\"\"}]}").getBytes("UTF-8"));
        files.put("/deco.json", "{\"icons_pack\":[{\"name\":\"Bad\",\"icon_decorate_url\":\"not a url\"}]}".getBytes("UTF-8"));
        IconThemeWorkerTask.path = url("/icons.json");
        IconThemeWorkerTask.decoratePath = url("/deco.json");
        DIYThemeActivity activity = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        activity.findViewById(R.id.icon).performClick();
        DIYThemeView list = activity.getView();
        // One pack plus the leading row gives 2 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        item(list, 1).performClick();
        waitFor(() -> list.getProgressBar().getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.next).isClickable());

        activity.findViewById(R.id.next).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getProgressBar().getVisibility() != View.VISIBLE);
        assertEquals("Bad", name(item(list, 2)));
        item(list, 2).performClick();
        waitFor(() -> list.getProgressBar().getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.over).isClickable());
        assertNull(list.getDecoratePreview().getTag());
    }

    @Test
    public void aMalformedIconConfigLeavesTheIconStepWithoutTheGalleryItem() throws Exception {
        files.put("/icons.json", "{\"icons_pack\":[{".getBytes("UTF-8"));
        IconThemeWorkerTask.path = url("/icons.json");
        DIYThemeActivity activity = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        DIYThemeView list = activity.getView();
        assertEquals(2, list.getAdapter().getItemCount());
        activity.findViewById(R.id.icon).performClick();
        waitFor(() -> list.getProgressBar().getVisibility() != View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void savingTheThreePicksWritesTheDiyFolderAndStoresTheTheme() throws Exception {
        files.put("/wall.png", PNG);
        files.put("/blue.zip", zip("phone.png", "theme_up_icon.png"));
        // The folder name is a dot followed by the decoration's name, matching decorate.name =
        // Star below.
        File decoration = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/.Star");
        decoration.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(decoration, "theme_back_icon.png"))) {
            out.write(PNG);
        }
        WallpaperDataBeans wallpaper = new WallpaperDataBeans();
        wallpaper.WallpaperUri = url("/wall.png");
        ThemeIconBeans icons = new ThemeIconBeans();
        icons.theme_name_cn = "Blue";
        icons.apk_url = url("/blue.zip");
        DecorateBean decorate = new DecorateBean();
        decorate.name = "Star";
        Intent intent = new Intent(app, SaveAndUseDIYThemeAct.class).putExtra("diy_wallpaper", wallpaper)
                .putExtra("diy_theme_icon", icons).putExtra("diy_decorate", decorate);
        SaveAndUseDIYThemeAct activity = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class, intent).setup().get();
        activity.findViewById(R.id.save_and_apply).performClick();
        // The save ends by killing the app's process, which Robolectric records instead of
        // carrying out, so that flag marks the end of the save.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));

        // The expected folder is DIY_0 each time, because stopServer removes the theme folder
        // after every test.
        File dir = new File(FileUtil.THEME_FILE_PATH + "DIY_0");
        // wallpaper.jpg comes from the wallpaper download, theme_back_icon.png from the
        // decoration, phone.png and theme_up_icon.png from the pack zip, and preview.jpg is made
        // by the save itself.
        for (String file : new String[]{"wallpaper.jpg", "theme_back_icon.png", "phone.png", "theme_up_icon.png", "preview.jpg"}) {
            assertTrue(file, new File(dir, file).exists());
        }
        // The stored theme is the DIY folder under the package name shown. It is also recorded in
        // the diy_theme preferences, and the first broadcast carries the apply-theme action with
        // the folder name.
        assertEquals("DIY_0", SettingData.getThemeFileName(app));
        assertEquals("com.model.s10.launcher.androidDIY", SettingData.getThemePackageName(app));
        assertEquals("DIY_0", app.getSharedPreferences("diy_theme", 0).getString("DIY_0", null));
        Intent applied = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.model.s10.launcher.ACTION_APPLY_THEME", applied.getAction());
        assertEquals("DIY_0", applied.getStringExtra("EXTRA_THEME_NAME"));
    }

    @Test
    public void aWallpaperOrIconPackThatFailsToDownloadStillAppliesTheTheme() throws Exception {
        WallpaperDataBeans wallpaper = new WallpaperDataBeans();
        wallpaper.WallpaperUri = url("/missing.png");
        ThemeIconBeans icons = new ThemeIconBeans();
        icons.theme_name_cn = "Blue";
        icons.apk_url = url("/missing.zip");
        Intent intent = new Intent(app, SaveAndUseDIYThemeAct.class).putExtra("diy_wallpaper", wallpaper)
                .putExtra("diy_theme_icon", icons);
        SaveAndUseDIYThemeAct activity = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class, intent).setup().get();
        activity.findViewById(R.id.save_and_apply).performClick();
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("DIY_0", SettingData.getThemeFileName(app));
        assertEquals(View.GONE, activity.getProgressBar().getVisibility());
    }

    @Test
    public void withNoCurrentThemeTheDiyFolderCopiesNoOtherTheme() throws Exception {
        File other = new File(FileUtil.THEME_FILE_PATH + "Other/phone.png");
        other.getParentFile().mkdirs();
        assertTrue(other.createNewFile());
        SaveAndUseDIYThemeAct activity = Robolectric.buildActivity(SaveAndUseDIYThemeAct.class,
                new Intent(app, SaveAndUseDIYThemeAct.class)).setup().get();
        activity.findViewById(R.id.save_and_apply).performClick();
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("DIY_0", SettingData.getThemeFileName(app));
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "DIY_0").isDirectory());
        assertFalse(new File(FileUtil.THEME_FILE_PATH + "DIY_0/Other").exists());
    }

    @Test
    public void unzipDropsEntriesThatLeaveTheTargetFolder() throws Exception {
        files.put("/evil.zip", zip("../escaped.png", "phone.png"));
        ThemeIconBeans bean = new ThemeIconBeans();
        bean.apk_url = url("/evil.zip");
        boolean[] done = {false};
        // The listener's success call sets the flag that waitFor polls; the failure call is left
        // empty, so a failed load shows up as a timeout.
        new IconThemeWorkerTask(bean, null, "Evil", new OnLoadDataListener<Object>() {
            public void loadDataSuccess(Object result) {
                done[0] = true;
            }

            public void loadDataFailed() {
            }
        }).execute();
        waitFor(() -> done[0]);
        assertTrue(new File(FileUtil.THEME_FILE_PATH + "Evil/phone.png").exists());
        assertFalse(new File(FileUtil.THEME_FILE_PATH + "escaped.png").exists());
    }

    @Test
    public void parsersGiveNullForMissingOrMalformedConfigsAndEmptyForNoPacks() {
        for (String bad : new String[]{null, "", "{}", "{\"icons_pack\":[{", "<html>"}) {
            assertNull(DIYThemeBiz.parseIconPackJson(bad));
            assertNull(DIYThemeBiz.parseDecorateJson(bad));
        }
        assertTrue(DIYThemeBiz.parseIconPackJson("{\"icons_pack\":[]}").isEmpty());
        assertTrue(DIYThemeBiz.parseDecorateJson("{\"icons_pack\":[]}").isEmpty());
        List<DecorateBean> list = DIYThemeBiz.parseDecorateJson(
                "{\"icons_pack\":[{\"id\":4,\"name\":\"Star\",\"icon_decorate_url\":\"u\",\"icon_preview\":\"p\"}]}");
        assertEquals(4, list.get(0).id);
        assertEquals("Star", list.get(0).name);
        assertEquals("u", list.get(0).icon_decorate_url);
        assertEquals("p", list.get(0).icon_preview);
    }
}
