/*
 * Games tab screen: tab index 4, fixed title, and the section key "games".
 */
package com.welvitix.hub;

public class GamesActivity extends BaseScreen {
    @Override protected int tab() { return 4; }
    @Override protected String title() { return "الألعاب"; }
    @Override protected String section() { return "games"; }
}
