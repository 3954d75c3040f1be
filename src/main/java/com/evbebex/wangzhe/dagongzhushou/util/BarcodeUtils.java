/*
 * Renders a text value as a black-and-white CODE_128 barcode bitmap using ZXing. The encoder's bit
 * matrix is copied pixel by pixel into an opaque bitmap of the requested size.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class BarcodeUtils {
    /**
     * 获取条形码, CODE_128
     */
    public static Bitmap createBarcode(String contents, int desiredWidth, int desiredHeight, int marginTop) {
        // Null or empty contents return null without calling the encoder.
        if(TextUtils.isEmpty(contents)) {
            return null;
        }
        Map<EncodeHintType, Object> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        MultiFormatWriter writer = new MultiFormatWriter();

        // A zero margin lets the bars use the full requested width instead of reserving a blank
        // border.
        hst.put(EncodeHintType.MARGIN,0);

        BitMatrix bitMatrix;
        try {
            bitMatrix = writer.encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hst);
            // One colour int per pixel in row-major order; e.g. 300×100 gives 30000 entries, and
            // pixel (5,2) sits at 2*300+5 = 605.
            int[] pixels = new int[desiredWidth * desiredHeight];
            for (int y = 0; y < desiredHeight; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * desiredWidth + x] = 0xff000000;
                    } else {
                        pixels[y * desiredWidth + x] = 0xffffffff;
                    }

                }
            }

            // RGB_565 holds no alpha, which is enough because every pixel is set to opaque black
            // or white.
            Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);

            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is logged and reported as null, the same result as empty input.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
