/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ColumnScope. */
package p;

public interface h_2 {}
