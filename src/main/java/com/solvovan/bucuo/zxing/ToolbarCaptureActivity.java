/*
 * Shows the barcode scanner under an app toolbar. The layout's DecoratedBarcodeView is driven by a
 * CaptureManager that reads the scan options from the launching intent. Every lifecycle callback
 * is forwarded to the manager, so the camera opens, pauses and is released together with the
 * screen. The manager also hands the scan result back to the caller.
 */
package com.solvovan.bucuo.zxing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.solvovan.suanda.R;

/**
 * Barcode scanner screen shown below a toolbar.
 */
public class ToolbarCaptureActivity extends AppCompatActivity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_appcompat);

        Toolbar myToolbar = findViewById(R.id.my_awesome_toolbar);
        myToolbar.setTitle("Scan Barcode");
        setSupportActionBar(myToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        capture = new CaptureManager(this, barcodeScannerView);
        // Reads the options IntentIntegrator put into the intent, and restores saved state when
        // the screen is recreated.
        capture.initializeFromIntent(getIntent(), savedInstanceState);

        // Starts decoding; the first result found is delivered and the screen finishes.
        capture.decode();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager opens the camera in onResume and releases it in onPause, so these forwarded
        // calls must stay paired.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first; only keys it does not consume reach the default
        // handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
