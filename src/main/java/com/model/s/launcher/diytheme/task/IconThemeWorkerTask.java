/*
 * Downloads a theme icon pack zip in the background, unzips it into a folder under the theme
 * directory and reports the outcome on the main thread. The constructor fixes the address: the
 * full pack when no preview view is given, otherwise the preview pack. It also fixes the zip file
 * name and the output folder. doInBackground runs downLoad, which copies the stream into the zip
 * and calls unzip. onPostExecute turns a null result into loadDataFailed, and any other result
 * into a preview reload and loadDataSuccess(null).
 */
package com.model.s.launcher.diytheme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.model.s.launcher.diytheme.model.OnLoadDataListener;
import com.model.s.launcher.diytheme.model.ThemeIconBeans;
import com.model.s.launcher.diytheme.ui.DIYThemeIconPreview;
import com.model.s.launcher.diytheme.ui.DIYThemeView;
import com.model.s.launcher.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Theme icon package download task
 */
public final class IconThemeWorkerTask extends AsyncTask<Void, Void, Long> {

    private ThemeIconBeans bean;
    private URL mUrl;
    private File mFile;
    private File mOutFile;
    private FileOutputStream mOutputStream;
    private DIYThemeIconPreview mPreview;
    public static String path = "http://cdn.example/diy_theme_icons_pack_cloud_cfg.txt";
    public static String decoratePath = "http://cdn.example/diy_theme_base_up_mask_cloud_conf.txt";
    private OnLoadDataListener mLoadListener;
    private String mDiyFileName;

    public IconThemeWorkerTask(ThemeIconBeans bean, DIYThemeIconPreview preview, String diyFileName,
                              OnLoadDataListener onLoadDataListener) {
        // 1. set the preview
        mPreview = preview;
        // 2. set the bean
        this.bean = bean;
        // 3. Set the listener
        mLoadListener = onLoadDataListener;
        // 4. Output folder name of a DIY theme
        this.mDiyFileName = diyFileName;
        File file = new File(FileUtil.THEME_FILE_PATH);
        // current folder
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
            // the full icon pack without a preview, otherwise the preview pack
            if (preview == null) {
                mUrl = new URL(bean.apk_url);
            } else {
                mUrl = new URL(bean.icon_preview_url);
            }

            // The zip is named after the last path segment of the address: one ending in
            // /packs/blue.zip gives blue.zip in the theme folder.
            String name = new File(mUrl.getFile()).getName();
            mFile = new File(file.getAbsolutePath(), name);
            // With no DIY folder name, the pack goes to theme_name_cn followed by _preview, the
            // name onPostExecute later passes to the preview.
            if (diyFileName != null) {
                mOutFile = new File(file.getAbsolutePath() + "/" + diyFileName);
            } else {
                mOutFile = new File(file.getAbsolutePath() + "/"
                        + bean.theme_name_cn + "_preview");
            }

            if (!mOutFile.exists()) {
                mOutFile.mkdirs();
            }

        } catch (MalformedURLException e) {
            // A malformed address leaves mUrl null, so downLoad returns null and the task reports
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * @param input  InputStream: http request data
     * @param output OutputStream: Save the file output stream address
     * @return the number of bytes copied
     * @throws IOException when reading or writing fails part way
     */
    private static int copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];

        BufferedInputStream in = new BufferedInputStream(input, 8192);
        BufferedOutputStream out = new BufferedOutputStream(output, 8192);

        int count = 0, n;
        try {
            try {
                // Reads up to 8192 bytes at a time until the end of the stream and writes only the
                // n bytes actually read. The int count holds at most 2^31-1 bytes.
                while ((n = in.read(buffer, 0, 8192)) != -1) {
                    out.write(buffer, 0, n);
                    count += n;
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so the caller sees the failure; the finally block still closes both
                // streams.
                throw e;
            }
        } finally {
            try {
                // Closing the buffered wrappers also closes the streams the caller passed in.
                out.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Downloads the zip from the url and unzips it.
     *
     * @return the number of bytes downloaded, or null when the address is missing or malformed, or
     * the download or unzip fails
     */
    private Long downLoad() {
        long size = 0;
        URLConnection connection = null;
        if (mUrl == null) {
            return null;
        }
        try {
            // 1. Start
            connection = mUrl.openConnection();
            // A null connection or zip file returns 0 bytes, which onPostExecute treats as
            // success.
            if (connection == null || mFile == null) {
                return size;
            }
            InputStream input = connection.getInputStream();
            mOutputStream = new FileOutputStream(mFile);
            // 2. Download
            size = copy(input, mOutputStream);
            mOutputStream.close();
            // 3. Unzip the operation
            if (unzip() < 0) {
                // unzip returns -1 on any zip or IO error.
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return size;
    }

    private long unzip() {
        // Sums the bytes written for the extracted files, or becomes -1 when opening or reading
        // the zip fails.
        long size = 0;

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(mFile);
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File file = new File(mOutFile, entry.getName());
                // Skips any entry whose resolved path leaves the output folder, such as a name
                // with ../ segments.
                if (!isInside(mOutFile, file)) {
                    continue;
                }

                // a DIY theme skips the base icons while useSelectedTheme is -1
                if (mDiyFileName != null) {
                    if (DIYThemeView.useSelectedTheme == -1) {
                        if (TextUtils.equals(entry.getName(), "theme_up_icon.png")
                                || TextUtils.equals(entry.getName(), "theme_mask_icon.png")
                                || TextUtils.equals(entry.getName(), "theme_back_icon.png")) {
                            continue;
                        }
                    }
                }


                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                }

                // No parent folder is created here, so a file entry needs its folder from an
                // earlier directory entry; otherwise the IOException makes the result -1.
                FileOutputStream fos = new FileOutputStream(file);
                InputStream mInputStream = zipFile.getInputStream(entry);
                size += copy(mInputStream, fos);
                fos.close();
            }
        } catch (ZipException e) {
            e.printStackTrace();
            size = -1;
        } catch (IOException e) {
            e.printStackTrace();
            size = -1;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }


    private static boolean isInside(File base, File file) throws IOException {
        // Canonical paths resolve .. and symbolic links first. The trailing separator stops a
        // sibling with the same prefix from matching: base /t/a accepts /t/a/x but not /t/ab/x.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Override
    protected Long doInBackground(Void... params) {
        return downLoad();
    }

    @Override
    protected void onPostExecute(Long size) {
        super.onPostExecute(size);
        // Null covers a missing address, a download error and a failed unzip.
        if (size == null) {
            if (mLoadListener != null) {
                mLoadListener.loadDataFailed();
            }
            return;
        }
        // Show the preview
        if (mPreview != null) {
            mPreview.loadBitmap(bean.theme_name_cn);
        }
        // Invoke Listener callback
        if (mLoadListener != null) {
            // Passes null, because the result is the unzipped files on disk.
            mLoadListener.loadDataSuccess(null);
        }
    }

}
