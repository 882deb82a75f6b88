// Stand-in for ZXing's Barcode Scanner CaptureActivity (not a published library): there is no camera here, so it
// shows a plain screen and, as nothing gets scanned, returns RESULT_CANCELED when it finishes.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        status.setBackgroundColor(Color.BLACK);
        status.setTextColor(getResources().getColor(R.color.status_text));
        status.setGravity(Gravity.CENTER);
        status.setText("No camera: nothing can be scanned.");
        setContentView(status);
        setResult(RESULT_CANCELED);
    }
}
