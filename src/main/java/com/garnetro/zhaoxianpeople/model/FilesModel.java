package com.garnetro.zhaoxianpeople.model;

/**
 * An uploaded file, or an image address that is already stored.
 */
public class FilesModel {

    private String filePath;//文件地址

    public FilesModel() {
        super();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
