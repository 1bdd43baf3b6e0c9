/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): Unit. */
package Q0;

public final class u_2 {
    public static final u_2 a = new u_2();
}
