package capacitor.cordova.android.plugins;

import static org.junit.Assert.assertEquals;

import android.content.res.XmlResourceParser;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void firstCommitIdOpensShippedMobileProtectXml() throws Exception {
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.mobileprotect);
        while (parser.getEventType() != XmlPullParser.START_TAG) {
            parser.next();
        }
        assertEquals("mobileprotect", parser.getName());
    }
}
