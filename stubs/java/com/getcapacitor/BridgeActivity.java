// Stand-in for Capacitor's BridgeActivity: the app's activity; it creates the Bridge that loads the plugins.
package com.getcapacitor;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class BridgeActivity extends AppCompatActivity {
    protected Bridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the plugins are loaded here; Capacitor's BridgeActivity also sets up the WebView
        // that shows the page.
        bridge = new Bridge(this);
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bridge.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
