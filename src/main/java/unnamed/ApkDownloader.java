/*
 * Downloads an icon and then an APK into a per-app directory, resuming a partial APK download and
 * reporting the outcome to an optional listener. execute runs downloadIcon and then downloadApk,
 * and both place their files under getDownloadDir with names built from fileBaseName plus .icon,
 * .apk or .temp suffixes. Each download writes to a temporary file and renames it to the final
 * name only when the stream ends, so an existing final file is taken as finished. Connections come
 * from the inherited openConnection, and the cancel checker is polled before work starts and
 * between reads.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.prilarex.app.BaseApplication;
import com.prilarex.utils.NetUtils;
import com.prilarex.utils.NetUtils.NetType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class ApkDownloader extends ProxyAwareConnector implements Job {
    private String             fileBaseName;
    private String             iconUrl;
    private String             apkUrl;
    /**
     * Attempts left before onError. downloadApk resets it to 5 on each run and every failed
     * attempt takes one, so a run gives up after five failed attempts.
     */
    private int                retryCount = 5;
    /**
     * May be null; every notification checks it first, and only downloadApk sends notifications.
     */
    private DownloadListener   listener;

    public ApkDownloader(String fileBaseName, String iconUrl, String apkUrl) {
        this.fileBaseName = fileBaseName;
        this.iconUrl = iconUrl;
        this.apkUrl = apkUrl;
    }

    /**
     * Uses <external storage>/Android/data/<package> when external storage is mounted and that
     * directory exists or can be created, and otherwise falls back to the app's internal cache
     * directory.
     */
    public static File getDownloadDir() {
        Context application = BaseApplication.instance;
        File downloadDir = null;
        String stage = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(stage)) {
            downloadDir = getExternalAppDir(application);
        }
        if (downloadDir == null) {
            downloadDir = application.getCacheDir();
        }
        return downloadDir;
    }

    /**
     * Returns null only when the directory is absent and mkdirs fails. A failure to create the
     * .nomedia marker, which tells media scanners to skip the directory, is ignored and the
     * directory is still returned.
     */
    private static File getExternalAppDir(Context context) {
        File extSDCardBaseDir = Environment.getExternalStorageDirectory();
        File androidDir = new File(extSDCardBaseDir, "Android");
        File androidDataDir = new File(androidDir, "data");
        File externalAppDir = new File(androidDataDir,
                context.getPackageName());
        if (externalAppDir.exists())
            return externalAppDir;
        if (externalAppDir.mkdirs()) {
            try {
                new File(externalAppDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
            return externalAppDir;
        }
        return null;
    }

    /**
     * Ends by calling one of onCancel, onError or onSuccess on the listener, matching how the
     * download finished.
     */
    private void downloadApk(CancelChecker checker) {
        if (checker.isCancelled()) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        // Restores the full budget of five attempts, so a reused instance does not start with a
        // counter used up by an earlier run.
        retryCount = 5;
        if (TextUtils.isEmpty(apkUrl)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        File apkFile = new File(getDownloadDir(), fileBaseName + ".apk");
        // A final file larger than 1024 bytes counts as already downloaded and is reported as
        // success without a request. A smaller one is deleted on the next step and fetched again.
        if (apkFile.exists() && apkFile.length() > 1024) {
            try {
                // Sets mode 644 on the file through a shell command; a failure is only printed.
                Runtime.getRuntime().exec("chmod 644 " + apkFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        apkFile.delete();

        // The .temp file keeps its bytes across attempts and runs, and its length is the resume
        // offset.
        File tempFile = new File(getDownloadDir(), fileBaseName + ".temp");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
            }
        }

        // The temp file can still be missing here because a failure in createNewFile is swallowed
        // above; in that case the download ends with onError.
        if (!tempFile.exists()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        // Each pass is one HTTP attempt. The loop exits with break on success, cancel or exhausted
        // retries, and continue starts a new attempt after the finally block has closed this
        // attempt's stream, file and connection.
        do {
            if (checker.isCancelled()) {
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            }

            InputStream is = null;
            RandomAccessFile out = null;
            HttpURLConnection conn = null;
            try {
                // Read again on every attempt, because an earlier attempt may have appended bytes
                // or deleted the file.
                long downloadedSize = tempFile.length();

                conn = openConnection(apkUrl);
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // resume a partial download
                if (downloadedSize > 0) {
                    // Example: a 4096-byte temp file sends "Range: bytes=4096-", which asks only
                    // for the rest of the file.
                    conn.setRequestProperty("Range", "bytes=" + downloadedSize
                            + "-");
                }
                conn.connect();
                int resultCode = conn.getResponseCode();
                // Any status other than 200 or 206 costs one attempt after a half-second pause.
                if (resultCode != HttpURLConnection.HTTP_OK && resultCode != HttpURLConnection.HTTP_PARTIAL) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    retryCount--;
                    if (retryCount == 0) {
                        if (listener != null) {
                            listener.onError();
                        }
                        break;
                    } else {
                        continue;
                    }
                }
                // When resuming, a reply with no declared length discards the partial file. The
                // next attempt therefore sends no Range header and starts from zero.
                if (conn.getContentLength() < 0 && downloadedSize != 0) {
                    tempFile.delete();
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    retryCount--;
                    if (retryCount == 0) {
                        if (listener != null) {
                            listener.onError();
                        }
                        break;
                    } else {
                        continue;
                    }
                }
                // server ignored the range request, start over
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    // A 200 reply carries the whole file, so bytes already in the temp file would
                    // be repeated. They are dropped and writing restarts at offset 0.
                    if (downloadedSize > 0) {
                        tempFile.delete();
                        downloadedSize = 0;
                    }
                }
                // rw mode does not truncate the file, so the existing bytes stay and the seek
                // below sets where writing begins.
                out = new RandomAccessFile(tempFile, "rw");
                is = conn.getInputStream();
                int length = -1;
                int buf_size = 2048;
                NetType netType = NetUtils.getNetType();
                // Reads in 8192-byte chunks on Wi-Fi and in 2048-byte chunks otherwise.
                if (netType == NetType.NET_WIFI) {
                    buf_size = 8192;
                }
                byte[] buf = new byte[buf_size];

                do {
                    if (checker.isCancelled()) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        // Returning from inside the try still runs the finally block, which closes
                        // everything, and the partial temp file is kept for a later resume.
                        return;
                    }
                    length = is.read(buf);
                    // At end of stream the temp file is renamed to the .apk, given mode 644, and
                    // success is reported.
                    if (length <= 0) {
                        tempFile.renameTo(apkFile);
                        try {
                            Runtime.getRuntime().exec("chmod 644 " + apkFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        break;
                    }

                    // A new RandomAccessFile starts at position 0. On a 206 resume of a 4096-byte
                    // temp file, this seek puts the first chunk at offset 4096; after that the
                    // pointer already matches downloadedSize and no further seek is needed.
                    if (out.getFilePointer() != downloadedSize) {
                        out.seek(downloadedSize);
                    }
                    out.write(buf, 0, length);
                    downloadedSize += length;
                } while (true);
                // Leaves the attempt loop once the read loop has reported success.
                break;
            } catch (Exception e) {
                // the temp file is locked; replace it with a fresh file
                try {
                    // When opening the temp file fails with EBUSY, a new empty file named with the
                    // current time in milliseconds is renamed onto the temp path. The next attempt
                    // then opens that file, which also drops any resumed bytes.
                    if (e != null && e.getMessage() != null
                            && e.getMessage().contains("open failed: EBUSY")
                            && tempFile != null) {
                        File file = new File(tempFile.getAbsolutePath()
                                + System.currentTimeMillis());
                        file.createNewFile();
                        file.renameTo(tempFile);
                    }
                } catch (Exception e1) {
                }
                try {
                    Thread.sleep(500);
                } catch (Exception e1) {
                }
                // Every exception, EBUSY or not, uses up one attempt after the same 500 ms pause.
                retryCount--;
                if (retryCount == 0) {
                    if (listener != null) {
                        listener.onError();
                    }
                    break;
                } else {
                    continue;
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        } while (true);
    }

    /**
     * Best effort and silent. It returns on cancel, an empty URL, a non-200 reply or any
     * exception, never notifies the listener, and skips the fetch when fileBaseName.icon already
     * exists.
     */
    private void downloadIcon(String iconUrl, CancelChecker checker) {
        if (checker.isCancelled() || iconUrl == null || "".equals(iconUrl)) {
            return;
        }
        String fileName = fileBaseName + ".icon";
        File file = new File(getDownloadDir(), fileName);
        if (file.exists()) {
            return;
        }
        File tempFile = new File(getDownloadDir(), fileName + ".temp");
        // A temp file left by an interrupted run is removed so the new download starts from an
        // empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            conn = openConnection(iconUrl);
            if (conn == null) {
                return;
            }
            // This is a JVM-wide system property, so it turns off HTTP keep-alive for connections
            // opened later anywhere in the process, not just for this one.
            System.setProperty("http.keepAlive", "false");
            conn.setConnectTimeout(10000);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                tempFile.createNewFile();
                fos = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                int len = is.read(buffer);
                while (len != -1) {
                    fos.write(buffer, 0, len);
                    len = is.read(buffer);
                    // Checked after each chunk. On cancel the finally block closes everything, and
                    // the partial temp file is left for the next call to delete.
                    if (checker.isCancelled()) {
                        return;
                    }
                }
                fos.flush();
                // Only a fully read icon reaches its final name, which is why the exists check
                // above is enough to skip a fetch.
                tempFile.renameTo(file);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public Object execute(CancelChecker checker) {
        downloadIcon(iconUrl, checker);
        downloadApk(checker);
        return null;
    }

    /**
     * Must be set before execute for callbacks to arrive; while it is null, outcomes are dropped.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
