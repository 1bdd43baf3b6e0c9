/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the composition locals of a composer. */
package androidx.compose.runtime;

public final class CompositionLocalMap extends java.util.HashMap<Object, Object> {}
