/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Function2. */
package c1;

public interface p_2<A, B, R> { R invoke(A a, B b); }
