/*
 * Carries a download percentage and, once the download has finished, the downloaded file, from the
 * upgrade service to its listeners.
 */
package com.gartetec.common.upgrade;

import java.io.File;

/**
 * APP更新进度事件
 */
public class DownloadProgressEvent {
    public int progress;
    public File file;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }

    public DownloadProgressEvent(int progress, File file) {
        this.progress = progress;
        this.file = file;
    }
}
