/*
 * Plays one episode: shows the "label" extra and loads the video with the "video" id in a WebView
 * (the embed page at EMBED + id).
 */
package com.welvitix.hub;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayerActivity extends Activity {

    /**
     * The video id is appended to this prefix exactly as received, with no encoding.
     */
    public static final String EMBED = "https://www.youtube.com/embed/";

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        LinearLayout root = new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(BaseScreen.BG); root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // A missing "label" extra gives null, which leaves the label empty.
        TextView label = new TextView(this); label.setText(getIntent().getStringExtra("label"));
        label.setTextColor(BaseScreen.GOLD); label.setTextSize(18); label.setTypeface(null, Typeface.BOLD);
        label.setGravity(Gravity.RIGHT); label.setPadding(32, 32, 32, 16);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the label takes only the
        // height of its text.
        root.addView(label, new LinearLayout.LayoutParams(-1, -2));
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(EMBED + getIntent().getStringExtra("video"));
        // Height 0 with weight 1 makes the WebView take all the height left below the label.
        root.addView(web, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }
}
