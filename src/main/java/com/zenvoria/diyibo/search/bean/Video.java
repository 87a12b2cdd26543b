/*
 * Plain record of one MediaStore video: file path, title, folder name, size and duration, filled
 * row by row by VideoProvider; toString prints every field.
 */
package com.zenvoria.diyibo.search.bean;

public class Video {
    private String path;
    private String title;
    /**
     * Holds the BUCKET_DISPLAY_NAME column, the name of the containing folder.
     */
    private String album;
    /**
     * MediaStore SIZE, in bytes.
     */
    private long size;
    /**
     * MediaStore DURATION, in milliseconds.
     */
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "Video{path=" + path + ", title=" + title + ", album=" + album
                + ", size=" + size + ", duration=" + duration + "}";
    }
}
