/*
 * Mutable, Serializable record of one media file: two path fields, name, title, extension, MIME
 * type, a type code, order, duration, length, size, resume point, an in-memory thumbnail and an
 * artist. The no-argument constructor sets every field through its setter. Strings get decoded
 * defaults, numbers get zero, and the thumbnail and artist get null. Callers then overwrite fields
 * through the setters.
 */
package com.pelvavo.videoplayer.model;

import android.graphics.Bitmap;

import app.util.strings.StringDecoder;

import java.io.Serializable;

public class MediaFile implements Serializable {
    private int order;
    private String filePath;
    private String extension;
    private String mimeType;
    private String path;
    private String name;
    private int type;
    private int duration;
    private int length;
    private int resumePoint;
    private Bitmap thumbnail;
    private long size;
    private String title;
    private String artist;

    /**
     * Thumbnail and artist start null, so code reading them must handle a missing value; the
     * resume point starts at 0.
     */
    public MediaFile() {
        setOrder(0);
        setTitle(StringDecoder.decode(11));
        setFilePath(StringDecoder.decode(12));
        setExtension(StringDecoder.decode(13));
        setMimeType(StringDecoder.decode(14));
        setPath(StringDecoder.decode(15));
        setName(StringDecoder.decode(16));
        setType(0);
        setDuration(0);
        setSize(0);
        setLength(0);
        setResumePoint(0);
        setThumbnail(null);
        setArtist(null);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns what setFilePath stored, which is separate from the value set by setPath.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * The resume point, in ms, is stored per file by PreferenceHelper.saveResumePoint, keyed by
     * getFilePath(). Set the path before saving.
     */
    public void setResumePoint(int resumePoint) {
        this.resumePoint = resumePoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns whatever setResumePoint last stored, 0 after construction.
     */
    public int getResumePoint() {
        return resumePoint;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getTitle() {
        return title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtension() {
        return extension;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Null unless setThumbnail was given a bitmap, since the constructor clears it.
     */
    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }
}
