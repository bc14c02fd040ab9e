/*
 * Serializable record of a path, a name and an image count. It serves both album folders (cover
 * image path, folder name, image count) and returned picks (image path, file name, 1). pisNum is
 * the only field that can change, and it is incremented while folders are being counted.
 */
package com.ixtevia.selectimage;

import java.io.Serializable;

/**
 * 相册文件夹（封面图片路径、文件夹名、图片数）；选图结果也用它带回图片路径
 */
public class ImageFolderBean implements Serializable {

    private String path;
    private String fileName;
    private int pisNum;

    public ImageFolderBean(String path, String fileName, int pisNum) {
        this.path = path;
        this.fileName = fileName;
        this.pisNum = pisNum;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPisNum() {
        return pisNum;
    }

    public void setPisNum(int pisNum) {
        this.pisNum = pisNum;
    }
}
