// Stand-in for Cordova's CordovaActivity: the activity that hosts a Cordova page.
package org.apache.cordova;

import androidx.appcompat.app.AppCompatActivity;

public class CordovaActivity extends AppCompatActivity {
}
