/*
 * Downloads one URL to a file path on an AsyncTask, holding a partial wake lock from onPreExecute
 * until onPostExecute or onCancelled. doInBackground returns null on success and an error text
 * otherwise. onPostExecute turns that text into a CalroriaException for the listener, or reports
 * success. Progress reaches the listener only when the server sends a content length.
 */
package com.player.framework.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.player.framework.CalroriaException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader extends AsyncTask<String, Integer, String> {

    private Context context;
    private PowerManager.WakeLock wakeLock;
    private String url;
    private String filePath;
    private DownloadListener listener;

    public FileDownloader(Context context, String resourceUrl,
                          String fileAbsolutePath, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
        this.url = resourceUrl;
        this.filePath = fileAbsolutePath;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so an error report is not saved
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(filePath);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop when the task is cancelled
                if (isCancelled()) {
                    input.close();
                    // A cancelled task gets onCancelled instead of onPostExecute, so this null is
                    // not reported as success.
                    return null;
                }
                // Progress is sent as length, bytes so far and percent; 1000 of 4000 bytes gives
                // 25. Because total is a long, total*100 is computed as a long before the
                // division.
                total += count;
                // publishing the progress....
                if (fileLength > 0) {
                    // only if total length is known
                    publishProgress(fileLength, (int) total,
                            (int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a write failure, becomes its toString text
            // as the error result.
            return e.toString();
        } finally {
            try {
                // Streams are closed and the connection dropped whether the loop finished, failed
                // or was cancelled.
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // keep the CPU running during the download
        PowerManager pm = (PowerManager) this.context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this
                .getClass().getName());
        wakeLock.acquire();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Values arrive in the order published: length, downloaded bytes, then percent.
        if (listener != null)
            listener.onProgress(progress[0], progress[1], progress[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        // Released before the listener check, so the lock is freed even when there is no listener.
        wakeLock.release();
        if (listener == null)
            return;
        if (result != null)
            listener.onError(new CalroriaException(0, "Download error: "
                    + result));
        else
            listener.onSuccess();
    }

    @Override
    protected void onCancelled() {
        // A cancelled task gets no onPostExecute, so the lock taken in onPreExecute is freed here.
        wakeLock.release();
    }

    public interface DownloadListener {
        void onSuccess();

        void onProgress(long fileLength, long downloadedLength, int percent);

        void onError(CalroriaException exception);
    }
}
