/*
 * Renders text as a QR code or as a CODE_128 barcode using ZXing. Each encoder's bit matrix is
 * mapped to opaque black or white ARGB pixels in row-major order and copied into a new bitmap.
 * Both methods return null when encoding fails.
 */
package com.ixtevia.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 生成二维码或条形码工具类
 */
public class CodeUtils {

    /**
     * Only creatBarcode uses this format; createQRCode passes QR_CODE directly.
     */
    private static BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;//条码格式
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    public static Bitmap createQRCode(String url, int widthAndHeight) {
        /** 借助开源的zxing框架来自动生成二维码的方法 */
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        // UTF-8 hint lets non-ASCII text such as Chinese be encoded in the QR code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE,
                    widthAndHeight, widthAndHeight, hints);
            // Bitmap size follows the returned matrix rather than the requested size, so the pixel
            // array always matches what was encoded.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: in a 200-wide matrix, pixel (3, 2) lands at 2 × 200 + 3
                        // = 403.
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // A failed encode returns null, so callers must check the result.
            return null;
        }
    }

    public static Bitmap creatBarcode(String content, int desiredWidth, int desiredHeight) {
        Bitmap ruseBitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // No hints are passed, so ZXing's default character handling applies to the barcode
            // content.
            BitMatrix encode = multiFormatWriter.encode(content, barcodeFormat, desiredWidth, desiredHeight);
            int width = encode.getWidth();
            int height = encode.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = encode.get(x, y) ? BLACK : WHITE;
                }
            }

            ruseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ruseBitmap.setPixels(pixels, 0, width, 0, 0,  width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Still null when encoding threw, because ruseBitmap is only assigned after a successful
        // encode.
        return ruseBitmap;
    }
}
