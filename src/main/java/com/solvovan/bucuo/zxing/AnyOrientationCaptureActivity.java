/*
 * Customises the ZXing capture screen: it swaps in a layout with a top bar, sets the bar's title
 * and back icon, and keeps the layout clear of the system bars. CaptureActivity builds its scanner
 * through initializeContent during super.onCreate, so the top bar views can only be looked up
 * after that call.
 */
package com.solvovan.bucuo.zxing;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.solvovan.suanda.R;

/**
 * zxing自定义页面
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {


    /**
     * Loaded from assets at the start of onCreate; nothing in this class applies it.
     */
    public Typeface typeface;

    TextView titleView;
    ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置字体
        typeface = Typeface.createFromAsset(getAssets(), "font/dinpro_medium.ttf");

        super.onCreate(savedInstanceState);


        // These views exist only because super.onCreate has already inflated zxing_custom_layout
        // through initializeContent.
        titleView = findViewById(R.id.topbar_title);
        backButton = findViewById(R.id.topbar_left_iv);
        titleView.setText(getText(R.string.qrcode_title));
        backButton.setImageResource(R.mipmap.fanhui);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back key.
                onBackPressed();
            }
        });


        setFitsSystemWindows(this);
    }

    @Override
    protected DecoratedBarcodeView initializeContent() {

        // The layout must contain a DecoratedBarcodeView with id zxing_barcode_scanner, and the
        // returned view is the one CaptureActivity drives.
        setContentView(R.layout.zxing_custom_layout);

        return findViewById(R.id.zxing_barcode_scanner);
    }

    public void setFitsSystemWindows(Activity activity) {
        // The first child of android.R.id.content is the root of the inflated layout; setting
        // fitsSystemWindows on it makes it pad itself away from the system bars, and the check
        // matches API 14, where the method was added.
        View contentFrameLayout = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        if (contentFrameLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentFrameLayout.setFitsSystemWindows(true);
        }

    }


}
