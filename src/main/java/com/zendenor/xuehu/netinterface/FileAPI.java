/*
 * Downloads the file a Message points to and saves it in PathUtil's voice directory, then reports
 * the saved path to a FileDownloadListener. A separate Retrofit instance builds the call, an
 * AsyncTask enqueues it, and a new thread copies the body to disk in 4096-byte chunks. The
 * listener is called only when a successful response is fully written. Server errors and network
 * failures are only logged, and IO errors make the writer return false.
 */
package com.zendenor.xuehu.netinterface;

import android.os.AsyncTask;

import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.netinterface.retrofit.FileService;
import com.zendenor.xuehu.utils.LogHelp;
import com.zendenor.xuehu.utils.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileAPI {

    private static final String TAG = "lyg";

    public static void downloadFileWithDynamicUrlAsync(final Message message, final FileDownloadListener listener) {

        // This Retrofit is built here instead of using BaseRetrofit's shared instance, so none of
        // that instance's setup applies. The builder requires a base URL, but each call takes its
        // file URL from the message.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://static.learning-app.example/")
                .build();

        final FileService downloadService = retrofit.create(FileService.class);

        final String fileUrl = message.getSrcurl();

        // doInBackground only enqueues the call, which Retrofit then runs on its own threads, so
        // the task ends almost at once.
        AsyncTask<Void, Long, Void> task = new AsyncTask<Void, Long, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                LogHelp.d(TAG, "download: " + fileUrl);
                Call<ResponseBody> call = downloadService.downloadFileWithDynamicUrlAsync(fileUrl);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            LogHelp.d(TAG, "file download success " + fileUrl);

                            // On Android, Retrofit delivers onResponse on the main thread, so the
                            // body is streamed to disk on a new thread, and the listener is called
                            // from that thread.
                            Thread saveTask = new Thread() {
                                @Override
                                public void run() {
                                    boolean writtenToDisk = writeResponseBodyToDisk(message, response.body(), listener);

                                    LogHelp.d(TAG, "file save success? " + writtenToDisk);
                                }
                            };

                            saveTask.start();
                        } else {
                            LogHelp.d(TAG, "server download failed " + fileUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogHelp.d(TAG, "server contact failed " + fileUrl);
                    }
                });

                return null;
            }
        };

        task.execute();
    }

    private static boolean writeResponseBodyToDisk(Message message, ResponseBody body, FileDownloadListener listener) {
        try {
            // 写入的文件名
            String fileName = message.getSrcurl().substring(message.getSrcurl().lastIndexOf("/") + 1);
            // 创建一个文件
            String filePath = PathUtil.getInstance().getVoicePath() + File.separator + fileName;
            File voiceFile = new File(filePath);
            // 拿到输入流，下载需要
            InputStream inputStream = null;
            // 写入文件需要的输出流
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the server sends no length; the value is used only in
                // the progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                // FileOutputStream truncates any existing file with this name, so a repeat
                // download overwrites it.
                outputStream = new FileOutputStream(voiceFile);

                while (true) {
                    // 一次最多读取4096字节
                    int read = inputStream.read(fileReader);
                    // 读完了则退出
                    if (read == -1) {
                        break;
                    }
                    // 写入输出流
                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    LogHelp.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                // 文件下载成功回调
                if (listener != null) {
                    // The listener is called after flush but before the finally block closes the
                    // streams.
                    listener.onComplere(filePath);
                }

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
