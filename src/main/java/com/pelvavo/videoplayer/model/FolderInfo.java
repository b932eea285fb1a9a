/*
 * Mutable record of a media folder's name, path, total duration, total size and file count, read
 * by the folder properties dialog. The defaults give one file, zero size and zero duration.
 */
package com.pelvavo.videoplayer.model;

import app.util.strings.StringDecoder;

public class FolderInfo {

    private String name;
    /**
     * In milliseconds, as MediaUtils.formatDuration reads it.
     */
    private int duration;
    private String path;
    /**
     * In bytes; formatSize returns its fixed string for 0.
     */
    private long size;
    private int fileCount;

    public FolderInfo() {
        setName(StringDecoder.decode(26));
        setFileCount(1);
        setPath(StringDecoder.decode(27));
        setSize(0);
        setDuration(0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileCount(int count) {
        this.fileCount = count;
    }

    public long getSize() {
        return size;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getPath() {
        return path;
    }
}
