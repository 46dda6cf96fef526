package com.evrolia.mvvm.library.http.progress;

/**
 * 上传/下载进度监听
 */
public interface ProgressListener {
    /**
     * 更新上传/下载进度
     *
     * @param totalSize   总量（未知则为-1）
     * @param currentSize 已上传/下载数量
     * @param progress    进度 0~1
     */
    void onProgress(long totalSize, long currentSize, float progress);
}
