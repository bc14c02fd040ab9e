/*
 * Holds the fields of a download result (a return code, message, file URL, file name and file
 * path), with a setter for each and a getter only for the path.
 */
package com.ixtevia.common.fileview;

/**
 * 下载结果
 */
public class FileViewData {
    private String ret;
    private String msg;
    private String fileurl;
    private String filename;
    private String filepath;

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
