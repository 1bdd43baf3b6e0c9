/*
 * News tab screen: tab index 1, fixed title, and the section key "news".
 */
package com.welvitix.hub;

public class NewsActivity extends BaseScreen {
    @Override protected int tab() { return 1; }
    @Override protected String title() { return "الأخبار"; }
    @Override protected String section() { return "news"; }
}
