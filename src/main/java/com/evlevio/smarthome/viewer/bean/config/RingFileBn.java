/*
 * Holds a cloud sound file's id, name and description; the description has a setter but no getter,
 * so this class gives no way to read it back.
 */
package com.evlevio.smarthome.viewer.bean.config;

/**
 * A sound file kept on the cloud.
 */
public class RingFileBn {
    private String fileId;
    private String fileName;
    private String description;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
