package com.ixtevia.entity;

import java.io.Serializable;

/**
 * One uploaded sheet (上传单据): the picture's address, its size in bytes and when it was uploaded.
 */
public class SheetUploadData implements Serializable {

    private String filepath;
    private String filesize;
    private String createdate;

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getCreatedate() {
        return createdate;
    }
}
