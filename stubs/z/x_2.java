/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the composition locals of a composer. */
package z;

public final class x_2 extends java.util.HashMap<Object, Object> {}
