/*
 * Builds a Compose screen about the running app itself: its label in a top bar, a card with its
 * package name and version, a short description, and a button that starts the app's launcher
 * activity. HubScreen reads the label and version from PackageManager once, keeps them and a
 * launch counter in the composer's remembered slots, and hands them to nested lambda classes:
 * TopBar with TopBarTitle, and ScreenContent with InfoCardContent and LaunchAction. The counter is
 * shared: LaunchAction writes it and the same composition reads it to show the count.
 * RestartScreen lets the composer call HubScreen again with the same flags.
 */
package com.welvitix.hub;

import H.c_2;

import L.g_2;

import Q0.u_2;

import R.o0_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.compose.foundation.layout.b_2;
import androidx.compose.ui.platform.V_2;

import b0.y_2;

import c1.p_2;
import c1.q_2;

import d1.n_2;

import p.H_2;
import p.w_2;

import v0.h_2;

import x.J_2;
import x.Q_2;
import x.m_2;

import z.J0_2;
import z.L0_2;
import z.U0_2;
import z.e_2;
import z.h0_2;
import z.i_2;
import z.j1_2;
import z.l_2;
import z.o_2;
import z.x_2;
import z.z0_2;

/**
 * Holds the single composable entry point and the version-text color it uses.
 */
public final class HubActivityKt {
   /**
    * Set once in the static initializer and read only as the color argument of the version value's
    * Text call in InfoCardContent.
    */
   static final long Gold;

   /**
    * Each remembered value follows the same steps: open a group with a fixed key, read the slot
    * with t(), and compute only when the slot holds the l_2.a.a() sentinel. The result is then
    * stored with f() and the group is closed with r(). So PackageManager is queried on the first
    * composition, and later passes reuse the stored strings.
    */
   public static final void HubScreen(l_2 composer, int changed) {
      // The key -284551192 is the same one passed to o_2.U below, so the trace entry and the group
      // refer to the same call site.
      l_2 current = composer.a(-284551192);
      // The body runs when any changed flag is set or k() returns false; otherwise h() is called
      // in the else branch at the end instead.
      if (changed != 0 || !current.k()) {
         if (o_2.I()) {
            o_2.U(-284551192, changed, -1, "com.welvitix.hub.HubScreen (HubActivity.kt:28)");
         }

         // The context serves two uses: it is the source of the package manager and package name
         // here, and it is captured later by ScreenContent so LaunchAction can start an activity
         // from it.
         Context context = current.i(V_2.e());
         PackageManager packageManager = context.getPackageManager();
         String packageName = context.getPackageName();

         // Version text, computed once and remembered across recompositions
         current.l(304521212);
         Object cachedVersion = current.t();
         if (cachedVersion == l_2.a.a()) {
            // "—" is the result whenever getPackageInfo throws, because the assignment below is
            // then never reached.
            cachedVersion = "—";
            try {
               PackageInfo info = packageManager.getPackageInfo(packageName, 0);
               // Builds "versionName (code)", e.g. versionName "1.2" and code 5 give "1.2 (5)".
               // API 28 and later use the long code, older ones the int field. A null versionName
               // is appended by StringBuilder as the text "null".
               cachedVersion = new StringBuilder().append(info.versionName).append(" (")
                     .append(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode)
                     .append(')').toString();
            } catch (Throwable ignored) {
            }
            // The stored value is either the formatted string or the "—" fallback, so the cast
            // below always sees a String.
            current.f(cachedVersion);
         }

         String version = (String)cachedVersion;
         current.r();

         // Application label, falling back to the package name
         current.l(304528256);
         Object cachedLabel = current.t();
         if (cachedLabel == l_2.a.a()) {
            try {
               // Any Throwable from the lookup, not only NameNotFoundException, leads to the
               // fallback, so appName is never left unset.
               cachedLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            } catch (Throwable e) {
               cachedLabel = packageName;
            }

            current.f(cachedLabel);
         }

         String appName = (String)cachedLabel;
         current.r();

         // Counter of how many times the app was launched from this screen
         current.l(304532396);
         Object cachedCount = current.t();
         if (cachedCount == l_2.a.a()) {
            // The counter starts at 0 and lives in this slot, so it survives recompositions. It is
            // the same object that ScreenContent and LaunchAction receive.
            cachedCount = U0_2.f(0, null, 2, null);
            current.f(cachedCount);
         }

         h0_2 launchCount = (h0_2)cachedCount;
         current.r();

         // Super(2) matches the two-argument invoke. Only the label captured at construction is
         // shown, so a later label change would need a new TopBar instance.
         final class TopBar extends d1.o_2 implements p_2 {
            final String appName;

            @Override
            public Object invoke(Object composer, Object changed) {
               // Bridge method: it unboxes the flag and forwards to the typed invoke, then returns
               // u_2.a.
               invoke((l_2)composer, ((Number)changed).intValue());
               return u_2.a;
            }

            public final void invoke(l_2 composer, int changed) {
               // (changed & 11) == 2 with k() true skips the body and calls h(). For example,
               // changed 2 gives 2 & 11 = 2, so the skip depends on k(), while changed 3 gives 3
               // and always runs the body.
               if ((changed & 11) != 2 || !composer.k()) {
                  if (o_2.I()) {
                     o_2.U(83081124, changed, -1, "com.welvitix.hub.HubScreen.<anonymous> (HubActivity.kt:38)");
                  }

                  final class TopBarTitle extends d1.o_2 implements p_2 {
                     final String appName;

                     @Override
                     public Object invoke(Object composer, Object changed) {
                        invoke((l_2)composer, ((Number)changed).intValue());
                        return u_2.a;
                     }

                     public final void invoke(l_2 composer, int changed) {
                        if ((changed & 11) != 2 || !composer.k()) {
                           if (o_2.I()) {
                              o_2.U(-119282328, changed, -1, "com.welvitix.hub.HubScreen.<anonymous>.<anonymous> (HubActivity.kt:38)");
                           }

                           // The label is shown with the same weights.a() weight that
                           // InfoCardContent uses for the package name.
                           Q_2.Text__4IGK_g(appName, null, 0L, 0L, null, o0.y_2.n.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                           if (o_2.I()) {
                              o_2.T();
                           }
                        } else {
                           composer.h();
                        }

                     }

                     TopBarTitle(String appName) {
                        super(2);
                        this.appName = appName;
                     }
                  }

                  // The wrapper key -119282328 matches the key TopBarTitle passes to o_2.U, tying
                  // the wrapped lambda to its trace entry.
                  x.a_2.TopAppBar((p_2)c_2.b(composer, -119282328, true, new TopBarTitle(appName)), null, null, null, null, null, null, composer, 6, 126);
                  if (o_2.I()) {
                     o_2.T();
                  }
               } else {
                  composer.h();
               }

            }

            TopBar(String appName) {
               super(2);
               this.appName = appName;
            }
         }

         // Super(3) matches the three-argument invoke. The five captured fields all come from the
         // values HubScreen computed or remembered above, so recomposing this lambda never queries
         // PackageManager.
         final class ScreenContent extends d1.o_2 implements q_2 {
            final h0_2<Integer> launched;
            final String pkg;
            final String ver;
            final PackageManager pm;
            final Context ctx;

            @Override
            public Object invoke(Object pad, Object composer, Object changed) {
               invoke((w_2)pad, (l_2)composer, ((Number)changed).intValue());
               return u_2.a;
            }

            public final void invoke(w_2 pad, l_2 composer, int changed) {
               if ((changed & 14) == 0) {
                  // When the caller left the pad bits empty, they are filled from C(pad): 4 if it
                  // reports a change, 2 if not. For example, changed 16 with no change becomes 18,
                  // which feeds the skip test below.
                  changed |= composer.C(pad) ? 4 : 2;
               }

               // With the example value 18, 18 & 91 = 18, so the body is skipped only if k() is
               // also true. Any other result always renders.
               if ((changed & 91) != 18 || !composer.k()) {
                  if (o_2.I()) {
                     o_2.U(856047417, changed, -1, "com.welvitix.hub.HubScreen.<anonymous> (HubActivity.kt:39)");
                  }

                  g_2.a_2 base = g_2.a_5;
                  // Pad, the value Scaffold passes to its content, is applied to base first, then
                  // the fixed 16.
                  g_2 columnModifier = b_2.f(b_2.e(base, pad), h_2.f(16));
                  composer.l(-483455358);
                  // The column layout is emitted inline: measure policy, composite key hash, node
                  // factory, then the node is created when G() is true or reused through L()
                  // otherwise.
                  y_2 measurePolicy = p.g_2.columnMeasurePolicy(p.b_2.a.e(), L.b_2.a.d(), composer, 0);
                  composer.l(-1323940314);
                  int keyHash = i_2.getCurrentCompositeKeyHash(composer, 0);
                  x_2 locals = composer.J();
                  d0.g_2.a_2 node = d0.g_2.f_4;
                  c1.a_2<d0.g_2> create = node.a();
                  q_2<L0_2<d0.g_2>, l_2, Integer, u_2> materialized = b0.o_2.b(columnModifier);
                  // The column is only emitted when B() is an e_2; otherwise i_2.a() is called
                  // before going on.
                  if (!(composer.B() instanceof e_2)) {
                     i_2.a();
                  }

                  composer.j();
                  if (composer.G()) {
                     composer.x(create);
                  } else {
                     composer.L();
                  }

                  l_2 updater = j1_2.b(composer);
                  j1_2.f(updater, measurePolicy, node.c());
                  j1_2.f(updater, locals, node.e());
                  p_2 setHash = node.b();
                  // The key hash is written only for a new node or when the stored value differs,
                  // which avoids rewriting an unchanged value on every pass.
                  if (updater.G() || !n_2.b(updater.t(), keyHash)) {
                     updater.f(keyHash);
                     updater.M(keyHash, setHash);
                  }

                  // The modifier's content runs before group 2058660585 opens the children, so the
                  // children follow the node setup.
                  materialized.invoke(L0_2.a(L0_2.b(composer)), composer, 0);
                  composer.l(2058660585);
                  p.i_2 columnScope = p.i_2.a;

                  // Captures only the package name and version, which are the two values the card
                  // shows.
                  final class InfoCardContent extends d1.o_2 implements q_2 {
                     final String pkg;
                     final String ver;

                     @Override
                     public Object invoke(Object cardScope, Object composer, Object changed) {
                        invoke((p.h_2)cardScope, (l_2)composer, ((Number)changed).intValue());
                        return u_2.a;
                     }

                     public final void invoke(p.h_2 cardScope, l_2 composer, int changed) {
                        // Same skip rule as the other lambdas, with mask 81 and expected value 16:
                        // body skipped only when changed & 81 == 16 and k() is true.
                        if ((changed & 81) != 16 || !composer.k()) {
                           if (o_2.I()) {
                              o_2.U(-665293023, changed, -1, "com.welvitix.hub.HubScreen.<anonymous>.<anonymous>.<anonymous> (HubActivity.kt:41)");
                           }

                           g_2.a_2 base = g_2.a_5;
                           g_2 columnModifier = b_2.f(base, h_2.f(16));
                           composer.l(-483455358);
                           y_2 measurePolicy = p.g_2.columnMeasurePolicy(p.b_2.a.e(), L.b_2.a.d(), composer, 0);
                           composer.l(-1323940314);
                           int keyHash = i_2.getCurrentCompositeKeyHash(composer, 0);
                           x_2 locals = composer.J();
                           d0.g_2.a_2 node = d0.g_2.f_4;
                           c1.a_2<d0.g_2> create = node.a();
                           q_2<L0_2<d0.g_2>, l_2, Integer, u_2> materialized = b0.o_2.b(columnModifier);
                           if (!(composer.B() instanceof e_2)) {
                              i_2.a();
                           }

                           composer.j();
                           if (composer.G()) {
                              composer.x(create);
                           } else {
                              composer.L();
                           }

                           l_2 updater = j1_2.b(composer);
                           j1_2.f(updater, measurePolicy, node.c());
                           j1_2.f(updater, locals, node.e());
                           p_2 setHash = node.b();
                           if (updater.G() || !n_2.b(updater.t(), keyHash)) {
                              updater.f(keyHash);
                              updater.M(keyHash, setHash);
                           }

                           materialized.invoke(L0_2.a(L0_2.b(composer)), composer, 0);
                           composer.l(2058660585);
                           p.i_2 columnScope = p.i_2.a;
                           long packageLabelSize = v0.u_2.e(12);
                           // "الحزمة" means "Package". Both card labels share this size 12 and the
                           // same color value, while the values under them use weights.a().
                           Q_2.Text__4IGK_g("الحزمة", null, o0_2.d(4288193203L), packageLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                           n_2.c(pkg);
                           o0.y_2.a_2 weights = o0.y_2.n;
                           Q_2.Text__4IGK_g(pkg, null, 0L, 0L, null, weights.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                           // An 8-unit spacer separates the package pair from the version pair.
                           H_2.Spacer(androidx.compose.foundation.layout.e_2.f(base, h_2.f(8)), composer, 6);
                           long versionLabelSize = v0.u_2.e(12);
                           Q_2.Text__4IGK_g("الإصدار", null, o0_2.d(4288193203L), versionLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                           o0.y_2 bold = weights.a();
                           // Only the version value passes Gold as its color. The flag 196998
                           // differs from the labels' 3462 to match the extra non-default
                           // arguments.
                           Q_2.Text__4IGK_g(ver, null, HubActivityKt.Gold, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034);
                           // These four closing calls mirror the four opening calls above in
                           // reverse order: 2058660585 by r(), j() by s(), -1323940314 by r(), and
                           // -483455358 by r(). Removing or reordering one would leave the groups
                           // unbalanced.
                           composer.r();
                           composer.s();
                           composer.r();
                           composer.r();
                           if (o_2.I()) {
                              o_2.T();
                           }
                        } else {
                           composer.h();
                        }

                     }

                     InfoCardContent(String pkg, String ver) {
                        super(3);
                        this.pkg = pkg;
                        this.ver = ver;
                     }
                  }

                  // The card's key -665293023 is the same one InfoCardContent passes to o_2.U.
                  m_2.Card(androidx.compose.foundation.layout.e_2.e(base, 0.0F, 1, null), null, null, null, null, (q_2)c_2.b(composer, -665293023, true, new InfoCardContent(pkg, ver)), composer, 196614, 30);
                  // The 14-unit gap is used for both spacers around the description.
                  float gap = 14;
                  H_2.Spacer(androidx.compose.foundation.layout.e_2.f(base, h_2.f(gap)), composer, 6);
                  long descriptionSize = v0.u_2.e(13);
                  // The text says, roughly, that this is a trial screen written in Kotlin and
                  // Compose inside the same app, reading the app's own data without changing
                  // anything.
                  Q_2.Text__4IGK_g("شاشة تجريبية بكوتلن وكومبوز جوه نفس التطبيق — بتقرا بيانات التطبيق نفسه من غير أي تغيير.", null, o0_2.d(4288193203L), descriptionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                  H_2.Spacer(androidx.compose.foundation.layout.e_2.f(base, h_2.f(gap)), composer, 6);

                  // Opens the app's launcher activity and counts the launch
                  final class LaunchAction extends d1.o_2 implements c1.a_2 {
                     final PackageManager pm;
                     final String pkg;
                     final Context ctx;
                     final h0_2<Integer> launched;

                     @Override
                     public Object invoke() {
                        invoke_2();
                        return u_2.a;
                     }

                     public final void invoke_2() {
                        // Returns null when the package has no launcher activity. In that case
                        // nothing is started and the counter keeps its value.
                        Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
                        if (launchIntent != null) {
                           // The flag is added to the intent before startActivity, because ctx may
                           // be any Context rather than an activity.
                           launchIntent.addFlags(268435456);
                           ctx.startActivity(launchIntent);
                           h0_2<Integer> counter = launched;
                           // The increment runs only after startActivity returns. If startActivity
                           // throws, the count stays unchanged. Writing through setValue is what
                           // lets the count text below see the new value.
                           counter.setValue(((Number)counter.getValue()).intValue() + 1);
                        }

                     }

                     LaunchAction(PackageManager pm, String pkg, Context ctx, h0_2<Integer> launched) {
                        super(0);
                        this.pm = pm;
                        this.pkg = pkg;
                        this.ctx = ctx;
                        this.launched = launched;
                     }
                  }

                  // A new LaunchAction is built on each pass with the current captured values. The
                  // button's label comes from the shared singleton lambda, not from this file.
                  x.i_2.Button(new LaunchAction(pm, pkg, ctx, launched), androidx.compose.foundation.layout.e_2.e(base, 0.0F, 1, null), false, null, null, null, null, null, null, ComposableSingletons$HubActivityKt.INSTANCE.getLambda_3$trial_release(), composer, 805306416, 508);
                  composer.l(-739769156);
                  // The count line is wrapped in its own group, -739769156, so showing or hiding
                  // it does not shift the groups around it. It appears only after at least one
                  // launch: for example, after two launches it reads "اتفتح 2 مرة", meaning
                  // "opened 2 times".
                  if (((Number)launched.getValue()).intValue() > 0) {
                     H_2.Spacer(androidx.compose.foundation.layout.e_2.f(base, h_2.f(8)), composer, 6);
                     Q_2.Text__4IGK_g("اتفتح " + ((Number)launched.getValue()).intValue() + " مرة", null, 0L, v0.u_2.e(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                  }

                  // Five closes match the five opens in reverse order: -739769156, 2058660585, the
                  // j() node, -1323940314, and -483455358.
                  composer.r();
                  composer.r();
                  composer.s();
                  composer.r();
                  composer.r();
                  if (o_2.I()) {
                     o_2.T();
                  }
               } else {
                  composer.h();
               }

            }

            ScreenContent(h0_2<Integer> launched, String pkg, String ver, PackageManager pm, Context ctx) {
               super(3);
               this.launched = launched;
               this.pkg = pkg;
               this.ver = ver;
               this.pm = pm;
               this.ctx = ctx;
            }
         }

         // The TopBar and ScreenContent wrappers use keys 83081124 and 856047417, the same keys
         // their bodies pass to o_2.U. Context is passed twice, directly and through
         // packageManager's source.
         J_2.Scaffold_TvnljyQ(null, (p_2)c_2.b(current, 83081124, true, new TopBar(appName)), null, null, null, 0, 0L, 0L, null, (q_2)c_2.b(current, 856047417, true, new ScreenContent(launchCount, packageName, version, packageManager, context)), current, 805306416, 509);
         if (o_2.I()) {
            o_2.T();
         }
      } else {
         current.h();
      }

      // E() is read after both branches, so a restart lambda is registered whether the body ran or
      // was skipped, as long as a scope is returned.
      J0_2 scope = current.E();
      if (scope != null) {
         final class RestartScreen extends d1.o_2 implements p_2 {
            final int changedFlags;

            @Override
            public Object invoke(Object composer, Object changed) {
               invoke((l_2)composer, ((Number)changed).intValue());
               return u_2.a;
            }

            public final void invoke(l_2 composer, int changed) {
               // Re-enters HubScreen with the original flags plus bit 1, passed through z0_2.a.
               // For example, flags 0 become z0_2.a(1).
               HubActivityKt.HubScreen(composer, z0_2.a(changedFlags | 1));
            }

            RestartScreen(int changedFlags) {
               super(2);
               this.changedFlags = changedFlags;
            }
         }

         scope.a(new RestartScreen(changed));
      }

   }

   static {
      // Runs once when the class is loaded, before any HubScreen call can read Gold.
      Gold = o0_2.d(4291404327L);
   }
}
