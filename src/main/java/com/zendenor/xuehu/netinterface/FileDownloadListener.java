/*
 * Receives the saved file's full path from FileAPI, on the thread that wrote it.
 */
package com.zendenor.xuehu.netinterface;

public interface FileDownloadListener {
    void onComplere(String path);
}
