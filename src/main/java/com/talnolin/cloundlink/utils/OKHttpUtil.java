/*
 * Wraps one OkHttpClient, built with SSLSocketClient's socket factory, trust manager and hostname
 * verifier, behind a lazily created instance. downLoad streams a GET body into a file under the
 * cache directory and reports percent progress, success or failure through OnDownloadListener on
 * OkHttp's background thread. downLoadurl fetches a body as a string and passes it to
 * NetUtil.checkVersionCallBack on the UI thread. Only the most recent download call is kept, so
 * cancelDownLoad affects only that one.
 */
package com.talnolin.cloundlink.utils;

import com.talnolin.cloundlink.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUtil {
    private static final String TAG = "OKHttpUtil";
    private final OkHttpClient okHttpClient;
    /**
     * Set on the first getInstance call. The second null check inside the lock keeps two racing
     * first callers from each creating an instance.
     */
    public static OKHttpUtil oKHttpUtil;
    public static OKHttpUtil getInstance() {
        if(oKHttpUtil == null) {
            synchronized(OKHttpUtil.class) {
                if(oKHttpUtil == null) {
                    oKHttpUtil = new OKHttpUtil();
                }
            }
        }
        return oKHttpUtil;
    }
    /**
     * Public, so callers can still build separate instances, each with its own client.
     */
    public OKHttpUtil() {
        SSLContext ctx = SSLSocketClient.getDefaultSSLContext();

        okHttpClient = new OkHttpClient().newBuilder().
                sslSocketFactory(ctx.getSocketFactory(), SSLSocketClient.trustManager).
                hostnameVerifier(SSLSocketClient.HOSTNAME_VERIFIER).build();
    }
    /**
     * 下载文件接口
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
    /**
     * Holds the latest downLoadurl call; nothing in this class cancels it.
     */
    Call call;
    /**
     * Overwritten by each downLoad. After a cancel, the listener hears onDownloadFailed, either
     * through onFailure or through the read loop throwing into the catch.
     */
    private Call downloadCall;
    public void cancelDownLoad(){
        if (downloadCall != null){
            downloadCall.cancel();
        }
    }
    /**
     * 异步下载文件
     */
    public void downLoad(final String url, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url)
                .build();
        downloadCall = okHttpClient.newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // Files go into a fixed subfolder of the cache directory, and FileOutputStream
                // overwrites an existing file with the same name.
                File file = new File(App.getContext().getCacheDir().getAbsolutePath() + "/HWCloudLink/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File newFile = new File(file, fileName);
                try {
                    is = response.body().byteStream();
                    // The body stream is opened before the status check, so the finally block
                    // closes it even when a non-2xx code throws here and ends in onDownloadFailed.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length. progress then stays 0
                    // and onDownloading is never called.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(newFile);
                    long sum = 0;
                    int progress = 0;
                    int degree = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, total 2,000,000 and sum 1,000,000 gives 50. A callback
                        // fires only when the integer percent changes, so at most about 100 are
                        // made, and degree counts them.
                        int progress1 = total > 0 ? (int) (sum * 1.0f / total * 100) : progress;
                        // 下载中
                        if (progress != progress1) {
                            degree++;
                            progress = progress1;
                            listener.onDownloading(progress);
                        }
                    }
                    // Bytes are flushed before success is reported, so the listener sees the
                    // complete file.
                    fos.flush();
                    LogUtil.logResult("工具类","次数",degree);
                    // 下载完成
                    listener.onDownloadSuccess(newFile);
                } catch (Exception e) {
                    // Also catches exceptions thrown by the listener's own onDownloading or
                    // onDownloadSuccess, which then leads to an onDownloadFailed call as well.
                    listener.onDownloadFailed(e);
                } finally {
                    // Close errors are ignored, so they never replace the outcome already reported
                    // to the listener.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
    /**
     * Failures and non-2xx responses are only logged; NetUtil.checkVersionCallBack is never told.
     * Success reads the whole body, which also closes it, and posts the text to the UI thread.
     */
    public void downLoadurl(String url){
        Request request = new Request.Builder()
                .url(url)
                .build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "IOException:"+e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    LogUtil.d(TAG, "HTTP " + response.code());
                    response.close();
                    return;
                }
                final String version = response.body().string();
                LogUtil.d(TAG, "version:"+version);
                // TimerTask is used here only as a Runnable for UIUtil.runUI. The second argument
                // to success is always an empty string.
                UIUtil.runUI(new TimerTask() {
                    @Override
                    public void run() {
                        NetUtil.checkVersionCallBack.success(version,"");
                    }
                });
            }
        });
    }
}
