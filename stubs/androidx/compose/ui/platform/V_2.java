/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the composition locals; e() is LocalContext. */
package androidx.compose.ui.platform;

public final class V_2 {
    private static final Object LOCAL_CONTEXT = new Object();

    private V_2() {}

    public static Object e() { return LOCAL_CONTEXT; }
}
