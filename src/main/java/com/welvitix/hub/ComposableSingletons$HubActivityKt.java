/*
 * The composable lambdas of HubActivity.kt that capture nothing: lambda 3 is the launch button's
 * label.
 */
package com.welvitix.hub;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps the label lambda in a static field, so every call to the getter returns the same object
 * instead of building a new one.
 */
public final class ComposableSingletons$HubActivityKt {
   public static final ComposableSingletons$HubActivityKt INSTANCE = new ComposableSingletons$HubActivityKt();

   private static final Function3 lambda_3 = new LaunchLabel();

   public final Function3 getLambda_3$trial_release() {
      return lambda_3;
   }

   static final class LaunchLabel extends Lambda implements Function3 {
      LaunchLabel() {
         // Arity three matches Function3's three arguments: the row scope, the composer and the
         // changed value.
         super(3);
      }

      @Override
      public Object invoke(Object rowScope, Object composer, Object changed) {
         // Passes the fixed label and the composer it received to Text; every other Text argument
         // is left null, zero or false.
         TextKt.Text__4IGK_g("افتح التطبيق", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)composer, 6, 0, 131070);
         return Unit.INSTANCE;
      }
   }
}
