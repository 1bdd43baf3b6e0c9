/*
 * Hosts HubScreen (HubActivity.kt): sets it as the activity's content.
 */
package com.welvitix.hub;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;

public class HubActivity extends Activity {
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        ComponentActivityKt.setContent(this, new c1.p_2() { public Object invoke(Object composer, Object changed) {
            HubActivityKt.HubScreen((z.l_2) composer, 0);
            return Q0.u_2.a;
        }});
    }
}
