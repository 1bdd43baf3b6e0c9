/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Function0. */
package c1;

public interface a_2<R> { R invoke(); }
