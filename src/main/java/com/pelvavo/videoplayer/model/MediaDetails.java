/*
 * Plain holder of one media file's name, location, size, duration and resolution as
 * already-formatted strings, which the file properties dialog puts into its text views unchanged.
 * Every field starts null because there is no constructor.
 */
package com.pelvavo.videoplayer.model;

public class MediaDetails {

    private String name, location, size, duration, resolution;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
