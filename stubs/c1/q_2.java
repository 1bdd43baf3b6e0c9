/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Function3. */
package c1;

public interface q_2<A, B, C, R> { R invoke(A a, B b, C c); }
