/*
 * The composable lambdas of HubActivity.kt that capture nothing: lambda 3 is the launch button's
 * label.
 */
package com.welvitix.hub;

import Q0.u_2;

import c1.q_2;

import x.Q_2;

import z.l_2;

public final class ComposableSingletons$HubActivityKt {
   public static final ComposableSingletons$HubActivityKt INSTANCE = new ComposableSingletons$HubActivityKt();

   private static final q_2 lambda_3 = new LaunchLabel();

   public final q_2 getLambda_3$trial_release() {
      return lambda_3;
   }

   static final class LaunchLabel extends d1.o_2 implements q_2 {
      LaunchLabel() {
         super(3);
      }

      @Override
      public Object invoke(Object rowScope, Object composer, Object changed) {
         Q_2.Text__4IGK_g("افتح التطبيق", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (l_2)composer, 6, 0, 131070);
         return u_2.a;
      }
   }
}
