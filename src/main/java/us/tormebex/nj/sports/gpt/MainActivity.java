/*
 * Main activity that adds nothing to the inherited BridgeActivity behavior.
 */
package us.tormebex.nj.sports.gpt;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
