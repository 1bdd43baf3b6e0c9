/*
 * Builds the account screen in code: a card that shows either the sign-in form or the signed-in
 * details, whatever renderAccount in the base screen adds, the saved favorites list and a button
 * to the about screen. Every state change goes back through render(), which clears body and
 * rebuilds all of it, so the field and message references are replaced on each pass. Sign-in,
 * refresh and logout go through Auth with callbacks. The busy flag keeps a second request from
 * starting while one is pending. A stored session is rechecked automatically once per screen
 * instance.
 */
package com.welvitix.hub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

// شاشة حسابي — تسجيل الدخول + حالة الحساب + المفضلة + عن التطبيق.
public class AccountActivity extends BaseScreen {
    /**
     * Filled only when the signed-out form is built; otherwise they keep references from an
     * earlier pass or stay null, which doLogin guards against.
     */
    private EditText idField;
    private EditText pwField;
    /**
     * Message line of the current card; say() writes here and does nothing before the first
     * render.
     */
    private TextView msg;
    /**
     * Set while an Auth request is pending and cleared in each callback before any redraw.
     */
    private boolean busy;
    /**
     * Once set, the automatic session check never runs again for this instance.
     */
    private boolean autoChecked;
    private LinearLayout authBox;

    @Override protected int tab() { return 6; }
    @Override protected String title() { return "حسابي"; }
    @Override protected String section() { return null; }

    @Override
    protected void render() {
        // Nothing can be drawn until body exists; removeAllViews lets this run any number of times
        // without stacking duplicate cards.
        if (body == null) return;
        body.removeAllViews();
        body.addView(authCard());
        super.renderAccount();
        body.addView(favoritesBlock());
        body.addView(aboutButton());
        // Runs last, after the card and its message line exist; if its callback calls render()
        // again, this call finds autoChecked set and stops.
        autoCheckSession();
    }

    // لو في جلسة محفوظة بنسأل السيرفر عنها أوتوماتيك مرة واحدة،
    // ولو الرد إن الجلسة انتهت بنعيد رسم الشاشة.
    private void autoCheckSession() {
        // A pending user action wins; autoChecked stays false in that case, so a later render
        // retries.
        if (autoChecked || busy) return;
        if (!Auth.signedIn(this)) return;
        // Set before the request so a redraw from the callback cannot start a second check.
        autoChecked = true;
        Auth.refresh(this, new Auth.Cb() {
            @Override public void done(boolean ok, String err) {
                // Only a failure whose text contains the ended-session wording redraws, letting
                // the card switch to its signed-out form; other failures leave the screen as it
                // is.
                if (!ok && err != null && err.indexOf("انتهت") >= 0) render();
            }
        });
    }

    // المفضلة — كرت كل عنصر + زر لإلغاء التفضيل.
    private View favoritesBlock() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The header count uses the full array length, which includes any entries skipped below
        // for not being objects.
        JSONArray favs = Favorites.all(this);
        TextView head = text("المفضلة (" + Shoof.ar(favs.length()) + ")", GOLD, 15);
        head.setPadding(0, dp(16), 0, dp(6));
        box.addView(head);
        if (favs.length() == 0) {
            box.addView(text("مفيش حاجة محفوظة — اضغط ☆ على أي عنصر عشان يتحفظ هنا.", DIM, 12));
            return box;
        }
        for (int i = 0; i < favs.length(); i++) {
            final JSONObject f = favs.optJSONObject(i);
            if (f == null) continue;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            GradientDrawable rbg = new GradientDrawable();
            rbg.setColor(CARD); rbg.setCornerRadius(dp(12)); rbg.setStroke(1, LINE);
            row.setBackground(rbg);
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(-1, -2);
            rp.bottomMargin = dp(8); row.setLayoutParams(rp);
            // Width 0 with weight 1 gives the title all the space left beside the star.
            row.addView(text(f.optString("title", "—"), TXT, 13), new LinearLayout.LayoutParams(0, -2, 1));
            TextView unstar = text("★", GOLD, 18);
            unstar.setPadding(dp(8), 0, dp(8), 0);
            unstar.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // Redrawing after removal rebuilds the list, so the row disappears and the header
                // count drops, for example from 3 to 2.
                Favorites.remove(AccountActivity.this, f); render();
            }});
            row.addView(unstar);
            row.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                String url = f.optString("url", "");
                // Entries without a url are listed but do nothing when tapped.
                if (url.length() == 0) return;
                // A failure to start a viewer, such as no app handling the link, is swallowed.
                try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); } catch (Throwable ignore) {}
            }});
            box.addView(row);
        }
        return box;
    }

    private View aboutButton() {
        return button("عن التطبيق والخصوصية", true, new View.OnClickListener() { @Override public void onClick(View v) {
            try { startActivity(new Intent(AccountActivity.this, AboutActivity.class)); } catch (Throwable t) {}
        }});
    }

    @Override
    protected String[][] claims() {
        // Returns the base screen's rows first with the account rows appended after them, so a
        // base of 4 rows yields 7.
        String[][] base = super.claims();
        // Each row holds a key, a value read from Auth when this runs, and a fixed string.
        String[][] extra = new String[][] {
            {"auth_state", Auth.stateLabel(this), Auth.signedIn(this) ? "مسجّل" : "مش مسجّل"},
            {"auth_store", "hub-auth", "hub-auth"},
            {"auth_endpoints", Auth.endpoints(),
                "https://hub.example/api/login https://hub.example/api/me https://hub.example/api/account/session https://hub.example/api/logout"},
        };
        String[][] all = new String[base.length + extra.length][];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        return all;
    }

    private View authCard() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        box.setPadding(dp(14), dp(14), dp(14), dp(14));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(CARD); bg.setCornerRadius(dp(14)); bg.setStroke(1, LINE);
        box.setBackground(bg);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-1, -2);
        bp.bottomMargin = dp(12); box.setLayoutParams(bp);

        // Chooses between the details with refresh and logout buttons and the sign-in form.
        boolean signed = Auth.signedIn(this);
        TextView head = text("حالة الحساب: " + Auth.stateLabel(this), signed ? GOLD : Color.parseColor("#ff9f43"), 16);
        head.setTypeface(null, Typeface.BOLD);
        box.addView(head);

        if (signed) {
            String name = Auth.name(this);
            String awid = Auth.welvitixId(this);
            String at = Auth.signedAt(this);
            // Empty values show as a dash rather than a blank.
            box.addView(text("الاسم: " + (name.length() > 0 ? name : "—"), TXT, 14));
            box.addView(text("نوفا ID: " + ltr(awid.length() > 0 ? awid : "—"), TXT, 14));
            box.addView(text("الجلسة اتحفظت: " + (at.length() > 0 ? ltr(at) : "—"), DIM, 11));
            box.addView(text("الجلسة محفوظة على الجهاز — بتفضل بعد قفل التطبيق وفتحه.", DIM, 11));
            LinearLayout btns = new LinearLayout(this);
            btns.setOrientation(LinearLayout.HORIZONTAL);
            btns.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-1, -2);
            btnLp.topMargin = dp(12); btns.setLayoutParams(btnLp);
            btns.addView(button("تحديث بيانات الحساب", false, new View.OnClickListener() { @Override public void onClick(View v) {
                // Ignores taps while any request is pending.
                if (busy) return;
                busy = true; say("بحدّث بيانات الحساب…", DIM);
                Auth.refresh(AccountActivity.this, new Auth.Cb() { @Override public void done(boolean ok, String err) {
                    busy = false;
                    // Redraws on both outcomes, so the card shows freshly stored details or the
                    // signed-out form if the session is gone; a failure is then written on the new
                    // card's message line.
                    render();
                    if (!ok) say(err, Color.parseColor("#ff5555"));
                }});
            }}), new LinearLayout.LayoutParams(0, -2, 1));
            // An 8dp spacer between the two equal-weight buttons.
            LinearLayout.LayoutParams gap = new LinearLayout.LayoutParams(dp(8), 1);
            btns.addView(new View(this), gap);
            btns.addView(button("خروج", true, new View.OnClickListener() { @Override public void onClick(View v) {
                if (busy) return;
                busy = true; say("بخرج…", DIM);
                Auth.logout(AccountActivity.this, new Auth.Cb() { @Override public void done(boolean ok, String err) {
                    // The result is ignored; the screen is redrawn from whatever state Auth keeps
                    // after the call.
                    busy = false; render();
                }});
            }}), new LinearLayout.LayoutParams(0, -2, 1));
            box.addView(btns);
        } else {
            box.addView(text("سجّل دخول بحساب نوفا — نفس الإيميل/الباسورد اللي بتفتح بيه المواقع.", DIM, 12));
            idField = input("الإيميل أو رقم الموبايل", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            pwField = input("كلمة المرور", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            box.addView(idField);
            box.addView(pwField);
            box.addView(button("دخول", false, new View.OnClickListener() { @Override public void onClick(View v) { doLogin(); } }));
        }
        // Added after either branch, so the message line is always the card's last child.
        msg = text("", DIM, 12);
        box.addView(msg);
        return box;
    }

    private void doLogin() {
        if (busy) return;
        // The identifier is trimmed but the password is taken as typed, so spaces in it count.
        String id = idField == null ? "" : idField.getText().toString().trim();
        String pw = pwField == null ? "" : pwField.getText().toString();
        // Both checks run before busy is set, so an empty field never starts a request.
        if (id.length() == 0) { say("اكتب الإيميل أو رقم الموبايل", Color.parseColor("#ff9f43")); return; }
        if (pw.length() == 0) { say("اكتب كلمة المرور", Color.parseColor("#ff9f43")); return; }
        busy = true; say("بدخل…", DIM);
        Auth.login(this, id, pw, new Auth.Cb() { @Override public void done(boolean ok, String err) {
            busy = false;
            // Only success redraws; on failure the form stays, keeping the typed values, and just
            // the message changes.
            if (ok) { render(); return; }
            say(friendly(err), Color.parseColor("#ff5555"));
        }});
    }

    private String friendly(String err) {
        // The order of tests matters: "HTTP 0" must be caught before the general HTTP case, so
        // "HTTP 0" gives the no-connection text while "HTTP 503" gives the server-replied text
        // with 503.
        if (err == null || err.length() == 0) return "الدخول فشل";
        if (err.equals("wrong")) return "الإيميل أو كلمة المرور غلط";
        if (err.startsWith("HTTP 0")) return "مفيش اتصال بالنت";
        if (err.startsWith("HTTP")) return "السيرفر رد " + err.replace("HTTP ", "") + " — جرّب تاني";
        // Any other error text is shown unchanged.
        return err;
    }

    private void say(String m, int c) { if (msg == null) return; msg.setText(m); msg.setTextColor(c); }

    private EditText input(String hint, int type) {
        EditText e = new EditText(this);
        e.setHint(hint); e.setTextColor(TXT); e.setHintTextColor(DIM);
        e.setTextSize(14); e.setSingleLine(true); e.setInputType(type);
        // Bit-mask test on the input type: the password variation hides its characters, while the
        // email variation used for the identifier doesn't contain those bits.
        if ((type & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD)
            e.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Right-aligned to match the right-to-left layout of the rest of the card.
        e.setGravity(Gravity.RIGHT); e.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        e.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#0f1f19")); bg.setCornerRadius(dp(10)); bg.setStroke(1, LINE);
        e.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(10); e.setLayoutParams(lp);
        return e;
    }

    private TextView button(String t, boolean ghost, View.OnClickListener click) {
        TextView b = new TextView(this);
        b.setText(t);
        // Ghost buttons get light text on a dark outlined background, the others dark text on
        // GOLD.
        b.setTextColor(ghost ? TXT : BG);
        b.setGravity(Gravity.CENTER); b.setTypeface(null, Typeface.BOLD); b.setTextSize(14);
        b.setPadding(dp(14), dp(12), dp(14), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ghost ? Color.parseColor("#0f1f19") : GOLD); bg.setCornerRadius(dp(12));
        if (ghost) bg.setStroke(1, LINE);
        b.setBackground(bg);
        b.setOnClickListener(click);
        // Full width by default; where two buttons share a row, the weighted params passed to
        // addView take the place of these.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(12); b.setLayoutParams(lp);
        return b;
    }
}
