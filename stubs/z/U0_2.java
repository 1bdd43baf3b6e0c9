/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): mutableStateOf. */
package z;

public final class U0_2 {
    private U0_2() {}

    public static h0_2 f(Object value, Object policy, int defaults, Object marker) { return new h0_2<>(value); }
}
