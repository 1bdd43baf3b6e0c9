/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the composition locals; the key of LocalContext. */
package androidx.compose.ui.platform;

public final class AndroidCompositionLocals_androidKt {
    private static final Object LOCAL_CONTEXT = new Object();

    private AndroidCompositionLocals_androidKt() {}

    public static Object getLocalContext() { return LOCAL_CONTEXT; }
}
