/*
 * Starts MainActivity under Robolectric and sends four messages straight to its Bridge, reading
 * the reply to each from the last output line. A known Cordova service and action must succeed. An
 * unknown Cordova service, an unknown action of a known service, and an unknown Capacitor plugin
 * must each give a failure reply.
 */
package us.tormebex.nj.sports.gpt;

import static org.junit.Assert.assertEquals;

import com.getcapacitor.Bridge;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private JSONObject send(Bridge bridge, String message) throws Exception {
        bridge.handleMessage(message);
        List<String> output = bridge.getOutput();
        // Taking the last line as the reply holds only while a call answers at once and prints
        // nothing after its reply.
        return new JSONObject(output.get(output.size() - 1));
    }

    @Test
    public void startedAppAnswersPluginCallsAndRejectsUnknownOnes() throws Exception {
        Bridge bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();

        JSONObject reply = send(bridge, "{\"type\":\"cordova\",\"callbackId\":\"1\",\"service\":\"TrustDefenderPlugin\",\"action\":\"show\",\"actionArgs\":[{\"message\":\"hi\",\"duration\":\"long\"}]}");
        assertEquals("1", reply.getString("callbackId"));
        assertEquals(true, reply.getBoolean("success"));

        assertEquals(false, send(bridge, "{\"type\":\"cordova\",\"callbackId\":\"2\",\"service\":\"Nope\",\"action\":\"x\",\"actionArgs\":[]}").getBoolean("success"));
        assertEquals(false, send(bridge, "{\"type\":\"cordova\",\"callbackId\":\"3\",\"service\":\"TrustlyWebAuth\",\"action\":\"nope\",\"actionArgs\":[]}").getBoolean("success"));
        // With no type of cordova, the message takes the Capacitor route, keyed by pluginId and
        // methodName.
        assertEquals(false, send(bridge, "{\"callbackId\":\"4\",\"pluginId\":\"Nope\",\"methodName\":\"x\",\"options\":{}}").getBoolean("success"));
    }
}
