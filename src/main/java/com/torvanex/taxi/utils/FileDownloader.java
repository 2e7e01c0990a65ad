/*
 * Downloads a URL to a file under external storage on its own thread and reports through handler
 * messages. run connects, opens the output file at the storage root path followed by relativePath,
 * then copies the body in 1024-byte chunks. While copying it posts what 10 with the percentage in
 * arg1, and at end of stream it posts what 11 with the file path as obj. A file that cannot be
 * opened, a malformed URL or an IOException posts what 10 with arg1 -100 to mark failure.
 */
package com.torvanex.taxi.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class FileDownloader extends Thread {

    private String url;
    private String storageDir;
    private Handler handler;
    /**
     * It is appended to the storage root as plain text with no separator added, so it must start
     * with one, as in "/download/app.apk".
     */
    private String relativePath;
    private int progressWhat;
    private int completeWhat;

    public FileDownloader(String url, String storageDir, String relativePath,
                          Handler handler) {
        this.url = url;
        this.storageDir = storageDir;
        this.handler = handler;
        this.relativePath = relativePath;
        // Message codes: 10 carries progress and errors, 11 carries completion.
        this.progressWhat = 10;
        this.completeWhat = 11;
    }

    @Override
    public final void run() {
        try {
            File path = Environment.getExternalStorageDirectory();
            URL downUrl = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) downUrl
                    .openConnection();
            connection.connect();
            int length = connection.getContentLength();
            InputStream is = connection.getInputStream();
            FileOutputStream fileOutputStream;
            try {
                // The file is opened only after the connection is live. If opening fails, the
                // connection is closed and no bytes are read.
                fileOutputStream = new FileOutputStream(path
                        + this.relativePath);
            } catch (Exception e) {
                e.printStackTrace();
                connection.disconnect();
                Message.obtain(this.handler, this.progressWhat, -100, -1)
                        .sendToTarget();
                return;
            }
            byte[] buffer = new byte[1024];
            int total = 0;

            // Progress is reported before each chunk is written, including the final empty read.
            while (true) {
                int len = is.read(buffer);
                // The end-of-stream read (-1) adds nothing, so the last report stays at 100.
                total += Math.max(len, 0);
                // Percentage of the declared length, e.g. 512 of 2048 bytes gives 25. Without a
                // declared length (-1) no progress is reported.
                int progress = (int) ((float) total / length * 100.0F);
                if (length > 0) {
                    Message.obtain(this.handler, this.progressWhat, progress, -1)
                            .sendToTarget();
                }
                if (len <= 0) {
                    // The posted path is the same string the output stream was opened with.
                    Message.obtain(this.handler, this.completeWhat, path
                            + this.relativePath).sendToTarget();
                    fileOutputStream.close();
                    is.close();
                    return;
                }
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Message.obtain(this.handler, this.progressWhat, -100, -1)
                    .sendToTarget();
        } catch (IOException e) {
            e.printStackTrace();
            Message.obtain(this.handler, this.progressWhat, -100, -1)
                    .sendToTarget();
        }
    }
}
