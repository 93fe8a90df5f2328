/*
 * Builds the recharge address from the server base and the user id from App, and encodes it as a
 * QR code with ZXing. The module matrix is drawn into a bitmap shown on the page, and the back
 * image closes the page.
 */
package com.belranex.themestore.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.http.ThemeApi;

/**
 * The recharge page: a QR code of the store's recharge address for this user, to scan with a phone.
 */
public class MarketQrCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_qr_code);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = ThemeApi.BASE_URL + "recharge?uid=" + App.getApplication().getUid();
        try {
            // Asks for 240 by 240; the bitmap below is sized from the matrix itself, not from
            // these numbers.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Row-major fill: with width 240, module (x 5, y 2) lands at index 2*240+5 =
                    // 485; set modules are opaque black, others opaque white.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.img_qr_code)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure leaves the QR image empty and shows the message as a toast.
            showError(e.getMessage());
        }
    }
}
