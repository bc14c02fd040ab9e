// Stand-in for the Baidu OCR SDK's ID-card recognition result.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word idNumber;

    public Word getIdNumber() {
        return idNumber;
    }
}
