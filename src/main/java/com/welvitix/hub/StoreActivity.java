/*
 * Binds the store section to BaseScreen through three overrides: tab index 3, its screen title and
 * the section key store.
 */
package com.welvitix.hub;

/** Just BaseScreen + its section id + title. */
public class StoreActivity extends BaseScreen {
    protected int tab() { return 3; }
    protected String title() { return "المتجر"; }
    protected String section() { return "store"; }
}
