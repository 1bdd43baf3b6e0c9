/*
 * شوف tab screen: tab index 2, section "shoof". Each series is a card; tapping it opens its
 * episodes (EpisodesActivity with the series' index in Shoof.all()).
 */
package com.welvitix.hub;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoofActivity extends BaseScreen {
    @Override protected int tab() { return 2; }
    @Override protected String title() { return "شوف"; }
    @Override protected String section() { return "shoof"; }

    @Override
    protected void render() {
        if (body == null) return;
        body.removeAllViews();
        JSONArray all = Shoof.get(this).all();
        if (all.length() == 0) { body.addView(text("مفيش محتوى في القسم ده لسه.", DIM, 13)); return; }
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.optJSONObject(i); if (s == null) continue;
            final int idx = i;
            View card = card(s);
            card.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
                startActivity(new Intent(ShoofActivity.this, EpisodesActivity.class).putExtra("series", idx));
            }});
            body.addView(card);
        }
    }
}
