/*
 * Hosts HubScreen (HubActivity.kt): sets it as the activity's content.
 */
package com.welvitix.hub;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class HubActivity extends Activity {
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The anonymous Function2 is the content: Compose calls it with its composer and a changed
        // value, and it draws HubScreen, passing 0 instead of that value.
        ComponentActivityKt.setContent(this, new Function2() { public Object invoke(Object composer, Object changed) {
            HubActivityKt.HubScreen((Composer) composer, 0);
            return Unit.INSTANCE;
        }});
    }
}
