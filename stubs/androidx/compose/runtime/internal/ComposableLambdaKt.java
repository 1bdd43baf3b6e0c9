/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): composable lambdas. The stand-in hands the lambda on as it is. */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

public final class ComposableLambdaKt {
    private ComposableLambdaKt() {}

    public static <T> T composableLambda(Composer composer, int key, boolean tracked, T block) { return block; }
}
