/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): MutableState: a write recomposes every composer that read the value. */
package androidx.compose.runtime;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class MutableState<T> {
    private T value;
    private final Set<Composer> readers = new LinkedHashSet<>();

    MutableState(T value) { this.value = value; }

    public T getValue() {
        if (Composer.composing != null) readers.add(Composer.composing);
        return value;
    }

    public void setValue(T v) {
        if (Objects.equals(value, v)) return;
        value = v;
        for (Composer c : readers) c.invalidate();
    }
}
