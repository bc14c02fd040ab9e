/*
 * Serializable holder for one image's file path, which ImageSelectObservable also uses as the
 * image's identity.
 */
package com.ixtevia.selectimage;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageBean implements Serializable {

    private String path;

    public ImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
