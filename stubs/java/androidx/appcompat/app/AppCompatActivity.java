// Stand-in for androidx.appcompat's AppCompatActivity (its AAR needs resource linking that aapt here can't do).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
