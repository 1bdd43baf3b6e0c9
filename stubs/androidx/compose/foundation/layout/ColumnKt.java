/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): ColumnKt. */
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnKt {
    private ColumnKt() {}

    public static MeasurePolicy columnMeasurePolicy(Integer vertical, Integer horizontal, Composer composer, int changed) {
        return new MeasurePolicy(vertical | horizontal);
    }
}
