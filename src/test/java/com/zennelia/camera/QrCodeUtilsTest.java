/*
 * Checks by round trip that QrCodeUtils.createCode draws a bitmap of the requested size that
 * ZXing's QR reader decodes back to the exact input text, running under Robolectric so Bitmap
 * works on the JVM.
 */
package com.zennelia.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilsTest {

    /** The QR code made from a text decodes back to that text. */
    @Test
    public void createdCodeDecodesToItsText() throws Exception {
        // The text mixes a URL, a space and Chinese characters, so encoding beyond ASCII is
        // checked too.
        String text = "weixin://wxpay/bizpayurl?pr=7Qz 付款";
        Bitmap code = QrCodeUtils.createCode(RuntimeEnvironment.getApplication(), text, 240, 240);
        assertEquals(240, code.getWidth());
        int[] pixels = new int[240 * 240];
        // getPixels fills ARGB ints row by row with a stride of 240, the layout RGBLuminanceSource
        // reads.
        code.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        // HybridBinarizer turns luminance into black and white before the reader searches for a
        // code.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
