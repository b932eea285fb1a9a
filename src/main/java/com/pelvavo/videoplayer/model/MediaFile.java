package com.pelvavo.videoplayer.model;

import android.graphics.Bitmap;

import app.util.strings.StringDecoder;

import java.io.Serializable;

/**
 * Java serialization of an instance needs thumbnail to be null, because Bitmap is not
 * Serializable.
 */
public class MediaFile implements Serializable {
    private int order;
    private String filePath;
    private String extension;
    private String mimeType;
    private String path;
    private String name;
    private int type;
    private int duration;
    private int position;
    private int playCount;
    private Bitmap thumbnail;
    private long lastModified;
    private String title;
    private String artist;

    /**
     * Numeric fields start at zero, thumbnail and artist at null, and the other string fields at
     * decoded constants. The order of these setters does not matter; none depends on another.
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
        setLastModified(0);
        setPosition(0);
        setPlayCount(0);
        setThumbnail(null);
        setArtist(null);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The count is stored per file by PreferenceHelper.savePlayCount, keyed by getFilePath(). Set
     * the path before saving.
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlayCount() {
        return playCount;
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

    public long getLastModified() {
        return lastModified;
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
