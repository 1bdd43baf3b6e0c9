/*
 * Binds the tools section to BaseScreen through three overrides: tab index 5, its screen title and
 * the section key tools.
 */
package com.welvitix.hub;

/** Just BaseScreen + its section id + title. */
public class ToolsActivity extends BaseScreen {
    protected int tab() { return 5; }
    protected String title() { return "الأدوات"; }
    protected String section() { return "tools"; }
}
