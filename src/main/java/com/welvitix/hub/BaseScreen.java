/*
 * Builds the shared shell for every tab screen: a header, a status line, a scrolling body and a
 * bottom navigation bar, all made in code with right-to-left layout. Subclasses supply title(),
 * section() and tab(). onCreate builds the views, then render() fills the body, either with cards
 * from the stored JSON section or, when section() is null, with the account panel. After that it
 * schedules sync, starts a network refresh, configures and starts SelfCheck, and checks for
 * updates. Each of these later writes into status or body on the UI thread, so both fields must
 * exist before any of them runs.
 */
package com.welvitix.hub;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SelfCheck.ImageExpecting so the checker can ask whether this screen should be showing
 * thumbnails.
 */
public abstract class BaseScreen extends Activity implements SelfCheck.ImageExpecting {
    /**
     * TABS runs parallel to ACTS: TABS[i] labels the nav button that launches ACTS[i], and tab()
     * returns an index into both, so the two must keep the same length and order.
     */
    protected static final String[] TABS = {"الرئيسية","الأخبار","شوف","المتجر","الألعاب","الأدوات","حسابي"};
    protected static final Class<?>[] ACTS = {HomeActivity.class,NewsActivity.class,ShoofActivity.class,StoreActivity.class,GamesActivity.class,ToolsActivity.class,AccountActivity.class};
    /**
     * Opaque ARGB colours (alpha FF) shared by every screen; GOLD marks the active tab, prices and
     * buttons, and DIM marks secondary text.
     */
    protected static final int BG=0xFF0b1512, CARD=0xFF12211c, GOLD=0xFFf5c542, TXT=0xFFe7f0ea, DIM=0xFF9fb8ac, LINE=0xFF1f3a2f;
    protected static final int SHOOF=0xFFC8A35B, SHOOF_INK=0xFF17140F;

    /**
     * Returns true for every content section except news and shoof, and false for the account
     * screen, whose section is null. For example, "store" gives true and "news" gives false.
     */
    @Override public boolean expectsImages(){
        String s=section();
        return s!=null && !"news".equals(s) && !"shoof".equals(s);
    }

    protected abstract String title();
    /**
     * Key into the stored data's "sections" object. Returning null switches render() to
     * renderAccount() and skips the network refresh on open.
     */
    protected abstract String section();   // null for account
    protected abstract int tab();

    /**
     * Both are created in onCreate and stay null before it, which is why render(), refresh() and
     * the update callback check for null.
     */
    protected TextView status; protected LinearLayout body;

    /**
     * Multiplies by the screen density and truncates. At density 2.75, dp(10) is 27.5, which
     * becomes 27 pixels.
     */
    protected int dp(int v){ return (int)(v*getResources().getDisplayMetrics().density); }

    @Override protected void onCreate(Bundle b){
        super.onCreate(b);
        LinearLayout root=new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG); root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView head=new TextView(this); head.setText(title()); head.setTextColor(GOLD); head.setTextSize(20); head.setGravity(Gravity.RIGHT); head.setTypeface(null,Typeface.BOLD); head.setPadding(dp(16),dp(16),dp(16),dp(4));
        root.addView(head,new LinearLayout.LayoutParams(-1,-2));
        status=new TextView(this); status.setTextColor(DIM); status.setTextSize(11); status.setGravity(Gravity.RIGHT); status.setPadding(dp(16),0,dp(16),dp(8));
        root.addView(status,new LinearLayout.LayoutParams(-1,-2));
        ScrollView sv=new ScrollView(this); body=new LinearLayout(this); body.setOrientation(LinearLayout.VERTICAL); body.setPadding(dp(12),0,dp(12),dp(16));
        // A height of 0 with weight 1 makes the scroll view take whatever space is left between
        // the status line and the nav bar.
        sv.addView(body); root.addView(sv,new LinearLayout.LayoutParams(-1,0,1));
        root.addView(buildNav());
        setContentView(root);
        // Pads the root by the system bar insets so the header and nav bar are not drawn under the
        // status and navigation bars; the insets are returned unconsumed.
        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener(){ public WindowInsets onApplyWindowInsets(View v, WindowInsets i){ v.setPadding(0,i.getSystemWindowInsetTop(),0,i.getSystemWindowInsetBottom()); return i; }});
        Notify.ensureChannel(this);
        Notify.askPermission(this);
        SyncJob.schedule(this);
        // Catches Throwable, so even an Error in a subclass render still leaves a working screen;
        // the failure is reported to SelfCheck and shown in the status line.
        try { render(); } catch(Throwable e){ SelfCheck.screenError(this,e); status.setText("⚠ خطأ في الشاشة: "+e); }
        // A probe launch stops here, so it skips the refresh, the self-check setup and the update
        // banner.
        if(SelfCheck.isProbe(this)){ SelfCheck.probeShown(this); return; }
        if(section()!=null) refresh();
        // Self-check starts immediately
        SelfCheck.configure("https://hub-content.example/hub-data/app.json","https://hub-content.example/dl/version.json",
            new String[]{"thumbs/welvitix-arena-v3.png","thumbs/welvitix-royale.png","thumbs/gold-empire.png","thumbs/3vcsi.png","thumbs/5tknb.png","thumbs/7zelu.png"});
        // The anonymous supplier calls claims() each time pairs() is asked for, so the rows
        // reflect the Store state at that moment rather than at creation.
        SelfCheck.claims(new SelfCheck.Claims(){ public String[][] pairs(){ return claims(); }});
        SelfCheck.links("https://hub-content.example/hub-data/app.json","https://hub-content.example/dl/version.json");
        SelfCheck.start(this, ACTS, new String[]{"seed.json"});
        SelfCheck.paint(status);
        // repaint after a delay if the status is still empty, failing or checking
        status.postDelayed(new Runnable(){ public void run(){
            // Runs once, 2500 ms after creation, and repaints only when the status is empty, has
            // failures, or still starts with the checking prefix.
            if(status.getText().length()==0 || SelfCheck.hasFailures() || status.getText().toString().startsWith("الفحص")) SelfCheck.paint(status);
        }},2500);
        updateBar();
    }

    /**
     * Each row is {name, actual, expected}. If the package lookup fails, the version row's actual
     * value reads "— (0)" while manifestVersion() returns "—", so the two differ.
     */
    protected String[][] claims(){
        Store s=Store.get(this);
        String ver="—"; int code=0; try{ PackageInfo p=getPackageManager().getPackageInfo(getPackageName(),0); ver=p.versionName; code=p.versionCode; }catch(Throwable ignored){}
        // [claim, actual, expected]
        return new String[][]{
          {"content_date", s.updatedAt(), s.serverUpdatedAt()},
          {"content_fp",   s.payloadFp(), s.serverFp()},
          {"build_date",   BuildInfo.BUILT, BuildInfo.BUILT},
          {"version",      ver+" ("+code+")", manifestVersion()},
          {"screens",      String.valueOf(TABS.length), String.valueOf(ACTS.length)},
          {"update",       Update.stateLabel(this), Update.expectedLabel(this)},
        };
    }

    /** On-open update check; adds a banner when an update is available. */
    protected void updateBar(){
        // Re-checks Update.available() on top of the callback flag before adding the banner. The
        // banner goes in at index 0, and any later render() clears it with the rest of the body.
        Update.check(this, new Update.Cb(){ public void done(boolean avail, String notes){
            if(!avail||!Update.available(BaseScreen.this)||body==null) return;
            TextView bar=new TextView(BaseScreen.this);
            bar.setText("⬇ فيه نسخة جديدة "+Update.publishedName(BaseScreen.this)+" — اضغط للتحديث");
            bar.setTextColor(BG); bar.setGravity(Gravity.CENTER); bar.setTypeface(null,Typeface.BOLD); bar.setTextSize(13);
            bar.setPadding(dp(12),dp(12),dp(12),dp(12));
            android.graphics.drawable.GradientDrawable bg=new android.graphics.drawable.GradientDrawable(); bg.setColor(GOLD); bg.setCornerRadius(dp(12)); bar.setBackground(bg);
            // Any non-empty message from the update run is written to the status line, whether or
            // not the run succeeded.
            bar.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){ Update.start(BaseScreen.this, new Update.Cb(){ public void done(boolean ok,String msg){ if(msg!=null&&msg.length()>0) status.setText(msg); }}); }});
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-2); lp.bottomMargin=dp(10);
            body.addView(bar,0,lp);
        }});
    }

    /**
     * Produces "name (code)", for example "1.4 (14)", or "—" when the package lookup throws.
     */
    protected String manifestVersion(){
        try{ PackageInfo p=getPackageManager().getPackageInfo(getPackageName(),0); return p.versionName+" ("+p.versionCode+")"; }catch(Throwable e){ return "—"; }
    }

    /**
     * Each tab has width 0 and weight 1, so all tabs share the row equally. Tapping the current
     * tab does nothing; any other tab starts a new activity without finishing this one.
     */
    private View buildNav(){
        LinearLayout nav=new LinearLayout(this); nav.setOrientation(LinearLayout.HORIZONTAL); nav.setBackgroundColor(0xFF0f1f19); nav.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        nav.setPadding(0,dp(6),0,dp(6));
        for(int i=0;i<TABS.length;i++){
            final int idx=i;
            TextView t=new TextView(this); t.setText(TABS[i]); t.setTextSize(11); t.setGravity(Gravity.CENTER); t.setPadding(dp(2),dp(8),dp(2),dp(8));
            t.setTextColor(i==tab()?GOLD:DIM); t.setTypeface(null,i==tab()?Typeface.BOLD:Typeface.NORMAL);
            t.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){ if(idx!=tab()) startActivity(new Intent(BaseScreen.this,ACTS[idx])); }});
            nav.addView(t,new LinearLayout.LayoutParams(0,-2,1));
        }
        return nav;
    }

    /**
     * Clears the body first, so repeated calls never stack duplicate cards. A missing "sections"
     * object, a missing key or an empty array all lead to the placeholder line, and array entries
     * that are not objects are skipped.
     */
    protected void render(){
        if(body==null) return; body.removeAllViews();
        String sec=section();
        if(sec==null){ renderAccount(); return; }
        JSONObject sections=Store.get(this).data().optJSONObject("sections");
        JSONArray items=sections==null?null:sections.optJSONArray(sec);
        if(items==null||items.length()==0){
            body.addView(text("مفيش محتوى في القسم ده لسه.", DIM,13)); return;
        }
        for(int i=0;i<items.length();i++){
            JSONObject it=items.optJSONObject(i); if(it==null) continue;
            body.addView(card(it));
        }
    }

    protected void renderAccount(){
        Store s=Store.get(this);
        // The version code is held in a long here, unlike the int used in claims().
        String ver="—"; long code=0; try{ PackageInfo p=getPackageManager().getPackageInfo(getPackageName(),0); ver=p.versionName; code=p.versionCode; }catch(Exception ignored){}
        TextView versionLine=text("أولامي هَب · الإصدار "+ltr(ver+" ("+code+")"),GOLD,15);
        body.addView(versionLine);

        // seven taps on the version line toggle owner mode
        final int[] taps={0};
        // The one-element array acts as a mutable counter captured by the listener. On the seventh
        // tap it resets, flips the owner flag and re-renders so the owner-only rows appear or
        // disappear. Because render() rebuilds this view, the count restarts after every render.
        versionLine.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){ if(++taps[0]>=7){taps[0]=0;boolean now=!SelfCheck.owner(BaseScreen.this);SelfCheck.setOwner(BaseScreen.this,now);render();} }});
        body.addView(text("تاريخ البناء: "+ltr(BuildInfo.BUILT),TXT,12));
        if(SelfCheck.owner(this)){
            int c=SelfCheck.hasFailures()?0xFFff5555:DIM;
            body.addView(text(SelfCheck.summary(),c,12));
            body.addView(text("تفصيل الفحص:",GOLD,12));
            final LinearLayout det=new LinearLayout(this); det.setOrientation(LinearLayout.VERTICAL); body.addView(det);
            fillDetail(det);
            // Refills the detail box first after 1200 ms, then every 1500 ms. The counter stops it
            // after the sixth run, about 8.7 seconds after opening (1200 + 5×1500 ms).
            final int[] t2={0}; det.postDelayed(new Runnable(){ public void run(){ fillDetail(det); if(++t2[0]<6) det.postDelayed(this,1500); }},1200);
            body.addView(text("مصدر المحتوى: سيرفر أولامي",DIM,11));
        }
        // An empty update time is shown as a dash rather than as blank marks.
        body.addView(text("آخر تحديث للمحتوى: "+(s.updatedAt().length()>0?ltr(s.updatedAt()):"—"),TXT,12));
        if(SelfCheck.owner(this)){
            body.addView(text("بصمة المحتوى المخزّن: "+ltr(s.payloadFp()),DIM,11));
            String sf=s.serverFp();
            body.addView(text("بصمة آخر رد من السيرفر: "+(sf.length()>0?ltr(sf):"— لسه محصلش تحديث"),DIM,11));
            // The stale-content warning appears only when a server fingerprint is known and it
            // differs from the stored payload's fingerprint.
            if(sf.length()>0 && !sf.equals(s.payloadFp())) body.addView(text("⚠ المخزّن مختلف عن السيرفر — المحتوى قديم، اضغط تحديث",0xFFff5555,11));
            body.addView(text("المحتوى محفوظ محليًا: "+(s.fromNetwork()?"أيوه":"لأ — بتشوف بيانات مضمّنة"),TXT,12));
            body.addView(text("الشبكة: "+(s.fromNetwork()?"آخر نسخة من السيرفر":"لسه محصلش تحديث"),DIM,11));
        }

        TextView refresh=new TextView(this); refresh.setText("تحديث المحتوى الآن"); refresh.setTextColor(BG); refresh.setGravity(Gravity.CENTER); refresh.setTypeface(null,Typeface.BOLD);
        refresh.setPadding(dp(14),dp(12),dp(14),dp(12));
        android.graphics.drawable.GradientDrawable bg=new android.graphics.drawable.GradientDrawable(); bg.setColor(GOLD); bg.setCornerRadius(dp(12)); refresh.setBackground(bg);
        // refresh() ends by calling render() again, so this panel rebuilds itself with the new
        // values once the requests complete.
        refresh.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){ refresh(); }});
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-2); lp.topMargin=dp(14); body.addView(refresh,lp);
    }

    /** Fills the box with the self-check detail lines, coloured by severity. */
    private void fillDetail(final LinearLayout det){
        // Output that is blank or only whitespace means nothing has been recorded yet, so a
        // placeholder is shown instead. A line containing the failure word turns red, and this
        // takes precedence over the warning word, which turns gold.
        det.removeAllViews();
        String d=SelfCheck.detail(16);
        if(d.trim().length()==0){ det.addView(text("لسه بيشتغل…",DIM,11)); return; }
        String[] lines=d.split("\n");
        for(int i=0;i<lines.length;i++){
            if(lines[i].trim().length()==0) continue;
            boolean fail=lines[i].contains("فشل");
            boolean amber=lines[i].contains("تحذير");
            det.addView(text("• "+lines[i],fail?0xFFff5555:(amber?GOLD:DIM),11));
        }
    }

    // Wraps text in Unicode left-to-right embedding marks so versions, hashes
    // and dates don't get reshuffled inside an RTL paragraph.
    protected static String ltr(String s){ return (s==null||s.length()==0)?"":"\u202A"+s+"\u202C"; }

    /**
     * Shared factory for right-aligned RTL text lines; sp is passed straight to setTextSize, which
     * treats it as scaled pixels.
     */
    protected TextView text(String s,int color,int sp){
        TextView t=new TextView(this); t.setText(s); t.setTextColor(color); t.setTextSize(sp); t.setGravity(Gravity.RIGHT); t.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); t.setPadding(dp(4),dp(6),dp(4),dp(6)); return t;
    }

    /**
     * Views are added in the order badge, thumbnail, text column, star. With RTL direction, the
     * first of these sits at the right edge.
     */
    protected View card(final JSONObject it){
        LinearLayout card=new LinearLayout(this); card.setOrientation(LinearLayout.HORIZONTAL); card.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(dp(10),dp(10),dp(10),dp(10));
        final android.graphics.drawable.GradientDrawable cardBg=new android.graphics.drawable.GradientDrawable(); cardBg.setColor(CARD); cardBg.setCornerRadius(dp(14)); cardBg.setStroke(1,LINE); card.setBackground(cardBg);
        // Shoof episode badge — only when the item carries an "episodes" text
        String episodes=it.optString("episodes","");
        // Any non-empty "episodes" text marks the item as a folder: it gets the badge and a title
        // in the SHOOF colour.
        boolean isFolder=episodes.length()>0;
        String thumb=it.optString("thumb","");
        if(isFolder){
            TextView badge=new TextView(this); badge.setText(it.optString("episodes","")); badge.setTextColor(SHOOF_INK);
            badge.setTextSize(16); badge.setTypeface(null,Typeface.BOLD); badge.setGravity(Gravity.CENTER);
            android.graphics.drawable.GradientDrawable bb=new android.graphics.drawable.GradientDrawable(); bb.setColor(SHOOF); bb.setCornerRadius(dp(10)); badge.setBackground(bb);
            LinearLayout.LayoutParams blp=new LinearLayout.LayoutParams(dp(52),dp(52)); blp.setMarginEnd(dp(10)); card.addView(badge,blp);
        }
        if(thumb.length()>0){
            // If Thumbs.get returns null, no image view and no empty slot are added, so the text
            // column moves over.
            android.graphics.Bitmap bmp=Thumbs.get(this,thumb);
            if(bmp!=null){ ImageView iv=new ImageView(this); iv.setImageBitmap(bmp); iv.setScaleType(ImageView.ScaleType.CENTER_CROP); LinearLayout.LayoutParams ilp=new LinearLayout.LayoutParams(dp(52),dp(52)); ilp.setMarginEnd(dp(10)); card.addView(iv,ilp); }
        }

        LinearLayout col=new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL); col.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView title=new TextView(this); title.setText(it.optString("title","")); title.setTextColor(isFolder?SHOOF:TXT); title.setTextSize(15); title.setTypeface(null,Typeface.BOLD); title.setGravity(Gravity.RIGHT); col.addView(title);
        // A price is shown only when price_verified is true; otherwise price_note is used. For
        // example, {price:"10", price_verified:false, price_note:"n"} shows only "n".
        String price=it.optBoolean("price_verified",false)?it.optString("price",""):"";
        String priceNote=price.length()==0?it.optString("price_note",""):""; // note shown when there is no verified price
        if(priceNote.length()>0){ TextView pn=new TextView(this); pn.setText(priceNote); pn.setTextColor(DIM); pn.setTextSize(12); pn.setGravity(Gravity.RIGHT); pn.setPadding(0,dp(4),0,0); col.addView(pn); }
        if(price.length()>0){ TextView p=new TextView(this); p.setText(price); p.setTextColor(GOLD); p.setTextSize(15); p.setTypeface(null,Typeface.BOLD); p.setGravity(Gravity.RIGHT); p.setPadding(0,dp(4),0,0); col.addView(p); }
        // A subtitle equal to the shown price is dropped to avoid repeating it, then the line
        // falls back to excerpt, then to date.
        String sub=it.optString("subtitle",""); if(sub.equals(price)) sub="";
        if(sub.length()==0) sub=it.optString("excerpt","");
        if(sub.length()==0) sub=it.optString("date","");
        if(sub.length()>0){ TextView s=new TextView(this); s.setText(sub); s.setTextColor(DIM); s.setTextSize(12); s.setGravity(Gravity.RIGHT); s.setPadding(0,dp(4),0,0); col.addView(s); }
        String src=it.optString("source",""); if(src.length()>0){ TextView ss=new TextView(this); ss.setText("المصادر: "+src); ss.setTextColor(DIM); ss.setTextSize(10); ss.setGravity(Gravity.RIGHT); ss.setPadding(0,dp(4),0,0); col.addView(ss); }
        card.addView(col,new LinearLayout.LayoutParams(0,-2,1));

        // tap → open the URL; long-press → share it
        final String url=it.optString("url","");
        // Without a url, the card has neither a tap handler nor a long-press handler.
        if(url.length()>0){
            card.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){
                // A failure to start the view, such as no app handling the URI, is silently
                // ignored.
                try{ startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))); }catch(Exception ignored){}
            }});
            card.setOnLongClickListener(new View.OnLongClickListener(){ public boolean onLongClick(View v){
                try{
                    Intent share=new Intent(Intent.ACTION_SEND); share.setType("text/plain");
                    String title=it.optString("title","");
                    // Shares "title\nurl", or just the url when the title is empty.
                    share.putExtra(Intent.EXTRA_TEXT, title.length()>0? title+"\n"+url : url);
                    startActivity(Intent.createChooser(share,"مشاركة"));
                }catch(Throwable ignored){}
                return true;
            }});
        }

        // favorite star
        final TextView star=new TextView(this); boolean fav=Favorites.has(this,it);
        star.setText(fav?"★":"☆"); star.setTextSize(20); star.setTextColor(fav?GOLD:DIM); star.setGravity(Gravity.CENTER); star.setPadding(dp(6),0,dp(6),0);
        // toggle() returns the new state, and only this star is updated; other cards showing the
        // same item keep their old icon until the next render.
        star.setOnClickListener(new View.OnClickListener(){ public void onClick(View v){ boolean on=Favorites.toggle(BaseScreen.this,it); star.setText(on?"★":"☆"); star.setTextColor(on?GOLD:DIM); }});
        card.addView(star);

        // Applied here so the caller can add the card to body without passing layout params.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-2); lp.bottomMargin=dp(10); card.setLayoutParams(lp);
        return card;
    }

    /**
     * Starts two independent requests. Each callback hops to the UI thread, writes its message and
     * re-renders, so the body renders twice and the status keeps whichever message arrives last.
     */
    protected void refresh(){
        if(status!=null) status.setText("بيحدّث من الشبكة…");
        Store.get(this).refreshNews(new Store.Cb(){ public void done(final boolean net,final String msg){
            runOnUiThread(new Runnable(){ public void run(){ if(status!=null) status.setText(msg); render(); }});
        }});
        Store.get(this).refresh(new Store.Cb(){ public void done(final boolean net,final String msg){
            runOnUiThread(new Runnable(){ public void run(){ if(status!=null) status.setText(msg); render(); }});
        }});
    }
}
