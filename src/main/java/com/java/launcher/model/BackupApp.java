package com.java.launcher.model;

/**
 * Where the last backup was written; stored as JSON (Gson) under the "backup_app" preference.
 */
public class BackupApp {

    /**
     * Gson maps JSON keys to field names, so renaming a field stops stored backups from being read
     * back.
     */
    private String fileName;
    private String path;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
