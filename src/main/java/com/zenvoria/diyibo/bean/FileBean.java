/*
 * Serializable model for one file or folder row. It holds the name, path, type, child count, size
 * and display fields, plus an optional DocumentFile. Identity rests on the path alone, so equals
 * and hashCode treat two beans with the same path as one item in lists, sets and maps, whatever
 * their other fields hold.
 */
package com.zenvoria.diyibo.bean;

import androidx.documentfile.provider.DocumentFile;

import com.zenvoria.diyibo.utils.FileUtil;

import java.io.Serializable;
import java.util.Objects;

public class FileBean implements Serializable {
    private String name;
    private String path;
    private FileType fileType;
    private int childCount;
    private long size;
    private int holderType;
    /**
     * Kept as text; FileUtil.getCurentDirVideos stores epoch milliseconds here as a decimal
     * string.
     */
    private String lastModified;
    private String clickTime;
    private boolean top;
    private String collectionKey;
    /**
     * Being transient, it is left out of serialization and is null in a deserialized copy.
     */
    private transient DocumentFile documentFile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setCollectionKey(String collectionKey) {
        this.collectionKey = collectionKey;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    /**
     * Formats size through FormetFileSize, so 2048 gives 2.00KB.
     */
    public String getAllSize() {
        return FileUtil.FormetFileSize(size);
    }

    @Override
    public boolean equals(Object o) {
        // Two beans whose paths are both null also count as equal through Objects.equals.
        return o instanceof FileBean && Objects.equals(path, ((FileBean) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the path, which gives 0 when the path is null.
        return Objects.hashCode(path);
    }

}
