/*
 * Downloads one decoration zip and unpacks it off the main thread, then reports back on the main
 * thread. The constructor builds the URL and paths under FileUtil.ROOT_PATH/.DIY_decorate_temple.
 * doInBackground runs download, which streams the archive to a file named after the bean, then
 * unzip extracts it into a dot-prefixed folder of the same name. onPostExecute reads the shared
 * mFailed flag. It either reports failure or loads the preview by name, tags it with the bean and
 * signals success.
 */
package com.model.s.launcher.diytheme.task;

import android.os.AsyncTask;

import com.model.s.launcher.diytheme.model.DecorateBean;
import com.model.s.launcher.diytheme.model.OnLoadDataListener;
import com.model.s.launcher.diytheme.ui.ShowDecoratePreview;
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

public final class DecorateWorkerTask extends AsyncTask<Void, Void, Void> {

    private DecorateBean bean;
    private ShowDecoratePreview mDecoratePreview;
    private URL mUrl;
    private File mFile;
    private File mOutFile;
    private FileOutputStream mOutputStream;
    private OnLoadDataListener mLoadListener;
    // set when the address is missing or malformed, or the download or unzip fails
    private boolean mFailed;

    /**
     * If the URL is malformed, the exception skips the file setup too, so mUrl and mFile both stay
     * null. download then marks the task as failed.
     */
    public DecorateWorkerTask(DecorateBean bean, ShowDecoratePreview mDecoratePreview,
                              OnLoadDataListener listener) {
        // 1. set the bean
        this.bean = bean;
        // 2. set the preview
        this.mDecoratePreview = mDecoratePreview;
        // 3. success call back
        this.mLoadListener = listener;
        try {
            mUrl = new URL(bean.icon_decorate_url);
            // current folder
            File file = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple");
            if (!file.exists()) {
                file.mkdirs();
            }
            String name = bean.name;
            // With the name "gold", the archive is saved as .DIY_decorate_temple/gold and
            // extracted into .DIY_decorate_temple/.gold.
            mFile = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/", name);

            mOutFile = new File(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/."
                    + name);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param source InputStream: http request data
     * @param dest   OutputStream: save the file output stream address
     * @return the number of bytes copied
     * @throws IOException when reading or writing fails part way
     */
    private static int copy(InputStream source, OutputStream dest) throws IOException {
        // Copies in 8192-byte chunks and sums the read counts. A 20000-byte stream is read as
        // 8192, 8192 and 3616, so it returns 20000. Closing the buffered wrappers in finally also
        // closes the streams that were passed in.
        byte[] mBuffer = new byte[8192];
        BufferedInputStream input = new BufferedInputStream(source,
                8192);
        BufferedOutputStream out = new BufferedOutputStream(dest,
                8192);
        int count = 0, n;
        try {
            try {
                while ((n = input.read(mBuffer, 0, 8192)) != -1) {
                    out.write(mBuffer, 0, n);
                    count += n;
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown after logging, so the caller's IOException handling marks the task as
                // failed.
                throw e;
            }
        } finally {
            try {
                out.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Runs on the background thread and always returns null; the outcome is carried in mFailed.
     */
    private Void download() {
        URLConnection connection;
        if (mUrl == null) {
            mFailed = true;
            return null;
        }
        try {
            // 1. start
            connection = mUrl.openConnection();
            if (connection == null || mFile == null) {
                return null;
            }
            InputStream input = connection.getInputStream();
            mOutputStream = new FileOutputStream(mFile);
            // 2. start downloading
            copy(input, mOutputStream);
            // The stream is already closed by copy, but closing a FileOutputStream twice is
            // harmless.
            mOutputStream.close();
            // 3. start unzip
            mFailed = unzip() < 0;
        } catch (IOException e) {
            e.printStackTrace();
            mFailed = true;
        }
        return null;
    }

    /**
     * Returns the total number of extracted bytes, or -1 when the archive cannot be read or any
     * IOException occurs, including one thrown by isInside.
     */
    private long unzip() {
        long size = 0;
        // ZipFile: decomprerss file
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(mFile);
            for (Enumeration entries = zipFile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // The output folder is created only once the first entry is seen, so an empty
                // archive leaves no folder.
                if (!mOutFile.exists()) {
                    mOutFile.mkdirs();
                }
                File file = new File(mOutFile, entry.getName());
                // Entries such as "../x" that resolve outside the output folder are skipped
                // silently.
                if (!isInside(mOutFile, file)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                }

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
        // The trailing separator stops a sibling such as ".gold2" from matching the base ".gold"
        // as a plain prefix.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return download();
    }

    @Override
    protected void onPostExecute(Void size) {
        super.onPostExecute(size);
        if (mFailed) {
            if (mLoadListener != null) {
                mLoadListener.loadDataFailed();
            }
            return;
        }
        // Icon render
        if (mDecoratePreview != null) {
            // Loads by bean.name, the same name used for the downloaded and extracted files.
            mDecoratePreview.loadBitmap(bean.name);
            mDecoratePreview.setTag(bean);
        }
        // Invoke Listener
        if (mLoadListener != null) {
            mLoadListener.loadDataSuccess(null);
        }
    }

}
