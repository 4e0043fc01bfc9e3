// Stand-in for the zxing CaptureActivity scanner (not served by any registry): decodes the image file named by system property qr.image instead of using the camera.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            BufferedImage img = ImageIO.read(new File(System.getProperty("qr.image")));
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(img)));
            String text = new MultiFormatReader().decode(bitmap).getText();
            setResult(161, new Intent().putExtra("qr_scan_result", text));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
