/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): MutableState: a write recomposes every composer that read the value. */
package z;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class h0_2<T> {
    private T value;
    private final Set<l_2> readers = new LinkedHashSet<>();

    h0_2(T value) { this.value = value; }

    public T getValue() {
        if (l_2.composing != null) readers.add(l_2.composing);
        return value;
    }

    public void setValue(T v) {
        if (Objects.equals(value, v)) return;
        value = v;
        for (l_2 c : readers) c.invalidate();
    }
}
