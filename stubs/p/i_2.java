/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ColumnScopeInstance. */
package p;

public final class i_2 implements h_2 {
    public static final i_2 a = new i_2();
}
