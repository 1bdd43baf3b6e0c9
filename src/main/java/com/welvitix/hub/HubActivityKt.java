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

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
    * with rememberedValue(), and compute only when the slot holds the Composer.Companion.getEmpty()
    * sentinel. The result is then stored with updateRememberedValue() and the group is closed with
    * endReplaceableGroup(). So PackageManager is queried on the first composition, and later
    * passes reuse the stored strings.
    */
   public static final void HubScreen(Composer composer, int changed) {
      // The key -284551192 is the same one passed to traceEventStart below, so the trace entry and
      // the group refer to the same call site.
      Composer current = composer.startRestartGroup(-284551192);
      // The body runs when any changed flag is set or getSkipping() returns false; otherwise
      // skipToGroupEnd() is called in the else branch at the end instead.
      if (changed != 0 || !current.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-284551192, changed, -1, "com.welvitix.hub.HubScreen (HubActivity.kt:28)");
         }

         // The context serves two uses: it is the source of the package manager and package name
         // here, and it is captured later by ScreenContent so LaunchAction can start an activity
         // from it.
         Context context = current.consume(AndroidCompositionLocals_androidKt.getLocalContext());
         PackageManager packageManager = context.getPackageManager();
         String packageName = context.getPackageName();

         // Version text, computed once and remembered across recompositions
         current.startReplaceableGroup(304521212);
         Object cachedVersion = current.rememberedValue();
         if (cachedVersion == Composer.Companion.getEmpty()) {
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
            current.updateRememberedValue(cachedVersion);
         }

         String version = (String)cachedVersion;
         current.endReplaceableGroup();

         // Application label, falling back to the package name
         current.startReplaceableGroup(304528256);
         Object cachedLabel = current.rememberedValue();
         if (cachedLabel == Composer.Companion.getEmpty()) {
            try {
               // Any Throwable from the lookup, not only NameNotFoundException, leads to the
               // fallback, so appName is never left unset.
               cachedLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            } catch (Throwable e) {
               cachedLabel = packageName;
            }

            current.updateRememberedValue(cachedLabel);
         }

         String appName = (String)cachedLabel;
         current.endReplaceableGroup();

         // Counter of how many times the app was launched from this screen
         current.startReplaceableGroup(304532396);
         Object cachedCount = current.rememberedValue();
         if (cachedCount == Composer.Companion.getEmpty()) {
            // The counter starts at 0 and lives in this slot, so it survives recompositions. It is
            // the same object that ScreenContent and LaunchAction receive.
            cachedCount = SnapshotStateKt.mutableStateOf$default(0, null, 2, null);
            current.updateRememberedValue(cachedCount);
         }

         MutableState launchCount = (MutableState)cachedCount;
         current.endReplaceableGroup();

         // Super(2) matches the two-argument invoke. Only the label captured at construction is
         // shown, so a later label change would need a new TopBar instance.
         final class TopBar extends Lambda implements Function2 {
            final String appName;

            @Override
            public Object invoke(Object composer, Object changed) {
               // Bridge method: it unboxes the flag and forwards to the typed invoke, then returns
               // Unit.INSTANCE.
               invoke((Composer)composer, ((Number)changed).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
               // (changed & 11) == 2 with getSkipping() true skips the body and calls
               // skipToGroupEnd(). For example, changed 2 gives 2 & 11 = 2, so the skip depends on
               // getSkipping(), while changed 3 gives 3
               // and always runs the body.
               if ((changed & 11) != 2 || !composer.getSkipping()) {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(83081124, changed, -1, "com.welvitix.hub.HubScreen.<anonymous> (HubActivity.kt:38)");
                  }

                  final class TopBarTitle extends Lambda implements Function2 {
                     final String appName;

                     @Override
                     public Object invoke(Object composer, Object changed) {
                        invoke((Composer)composer, ((Number)changed).intValue());
                        return Unit.INSTANCE;
                     }

                     public final void invoke(Composer composer, int changed) {
                        if ((changed & 11) != 2 || !composer.getSkipping()) {
                           if (ComposerKt.isTraceInProgress()) {
                              ComposerKt.traceEventStart(-119282328, changed, -1, "com.welvitix.hub.HubScreen.<anonymous>.<anonymous> (HubActivity.kt:38)");
                           }

                           // The label is shown with the same bold weight that
                           // InfoCardContent uses for the package name.
                           TextKt.Text__4IGK_g(appName, null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                           if (ComposerKt.isTraceInProgress()) {
                              ComposerKt.traceEventEnd();
                           }
                        } else {
                           composer.skipToGroupEnd();
                        }

                     }

                     TopBarTitle(String appName) {
                        super(2);
                        this.appName = appName;
                     }
                  }

                  // The wrapper key -119282328 matches the key TopBarTitle passes to
                  // traceEventStart, tying the wrapped lambda to its trace entry.
                  AppBarKt.TopAppBar(ComposableLambdaKt.composableLambda(composer, -119282328, true, new TopBarTitle(appName)), null, null, null, null, null, null, composer, 6, 126);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               } else {
                  composer.skipToGroupEnd();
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
         final class ScreenContent extends Lambda implements Function3 {
            final MutableState<Integer> launched;
            final String pkg;
            final String ver;
            final PackageManager pm;
            final Context ctx;

            @Override
            public Object invoke(Object pad, Object composer, Object changed) {
               invoke((PaddingValues)pad, (Composer)composer, ((Number)changed).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(PaddingValues pad, Composer composer, int changed) {
               if ((changed & 14) == 0) {
                  // When the caller left the pad bits empty, they are filled from changed(pad): 4 if
                  // it reports a change, 2 if not. For example, changed 16 with no change becomes 18,
                  // which feeds the skip test below.
                  changed |= composer.changed(pad) ? 4 : 2;
               }

               // With the example value 18, 18 & 91 = 18, so the body is skipped only if
               // getSkipping() is also true. Any other result always renders.
               if ((changed & 91) != 18 || !composer.getSkipping()) {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(856047417, changed, -1, "com.welvitix.hub.HubScreen.<anonymous> (HubActivity.kt:39)");
                  }

                  Modifier.Companion base = Modifier.Companion;
                  // Pad, the value Scaffold passes to its content, is applied to base first, then
                  // the fixed 16.
                  Modifier columnModifier = PaddingKt.padding_3ABfNKs(PaddingKt.padding(base, pad), Dp.constructor_impl(16));
                  composer.startReplaceableGroup(-483455358);
                  // The column layout is emitted inline: measure policy, composite key hash, node
                  // factory, then the node is created when getInserting() is true or reused
                  // through useNode() otherwise.
                  MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                  composer.startReplaceableGroup(-1323940314);
                  int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                  CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                  ComposeUiNode.Companion node = ComposeUiNode.Companion;
                  Function0<ComposeUiNode> create = node.getConstructor();
                  Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materialized = LayoutKt.modifierMaterializerOf(columnModifier);
                  // The column is only emitted when getApplier() is an Applier; otherwise
                  // invalidApplier() is called before going on.
                  if (!(composer.getApplier() instanceof Applier)) {
                     ComposablesKt.invalidApplier();
                  }

                  composer.startReusableNode();
                  if (composer.getInserting()) {
                     composer.createNode(create);
                  } else {
                     composer.useNode();
                  }

                  Composer updater = Updater.constructor_impl(composer);
                  Updater.set_impl(updater, measurePolicy, node.getSetMeasurePolicy());
                  Updater.set_impl(updater, locals, node.getSetResolvedCompositionLocals());
                  Function2 setHash = node.getSetCompositeKeyHash();
                  // The key hash is written only for a new node or when the stored value differs,
                  // which avoids rewriting an unchanged value on every pass.
                  if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                     updater.updateRememberedValue(keyHash);
                     updater.apply(keyHash, setHash);
                  }

                  // The modifier's content runs before group 2058660585 opens the children, so the
                  // children follow the node setup.
                  materialized.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
                  composer.startReplaceableGroup(2058660585);

                  // Captures only the package name and version, which are the two values the card
                  // shows.
                  final class InfoCardContent extends Lambda implements Function3 {
                     final String pkg;
                     final String ver;

                     @Override
                     public Object invoke(Object cardScope, Object composer, Object changed) {
                        invoke((ColumnScope)cardScope, (Composer)composer, ((Number)changed).intValue());
                        return Unit.INSTANCE;
                     }

                     public final void invoke(ColumnScope cardScope, Composer composer, int changed) {
                        // Same skip rule as the other lambdas, with mask 81 and expected value 16:
                        // body skipped only when changed & 81 == 16 and getSkipping() is true.
                        if ((changed & 81) != 16 || !composer.getSkipping()) {
                           if (ComposerKt.isTraceInProgress()) {
                              ComposerKt.traceEventStart(-665293023, changed, -1, "com.welvitix.hub.HubScreen.<anonymous>.<anonymous>.<anonymous> (HubActivity.kt:41)");
                           }

                           Modifier.Companion base = Modifier.Companion;
                           Modifier columnModifier = PaddingKt.padding_3ABfNKs(base, Dp.constructor_impl(16));
                           composer.startReplaceableGroup(-483455358);
                           MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                           composer.startReplaceableGroup(-1323940314);
                           int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                           CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                           ComposeUiNode.Companion node = ComposeUiNode.Companion;
                           Function0<ComposeUiNode> create = node.getConstructor();
                           Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materialized = LayoutKt.modifierMaterializerOf(columnModifier);
                           if (!(composer.getApplier() instanceof Applier)) {
                              ComposablesKt.invalidApplier();
                           }

                           composer.startReusableNode();
                           if (composer.getInserting()) {
                              composer.createNode(create);
                           } else {
                              composer.useNode();
                           }

                           Composer updater = Updater.constructor_impl(composer);
                           Updater.set_impl(updater, measurePolicy, node.getSetMeasurePolicy());
                           Updater.set_impl(updater, locals, node.getSetResolvedCompositionLocals());
                           Function2 setHash = node.getSetCompositeKeyHash();
                           if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                              updater.updateRememberedValue(keyHash);
                              updater.apply(keyHash, setHash);
                           }

                           materialized.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
                           composer.startReplaceableGroup(2058660585);
                           // "الحزمة" means "Package". Both card labels share this size 12 and the
                           // same color value, while the values under them are bold.
                           TextKt.Text__4IGK_g("الحزمة", null, ColorKt.Color(4288193203L), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                           Intrinsics.checkNotNull(pkg);
                           TextKt.Text__4IGK_g(pkg, null, 0L, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                           // An 8-unit spacer separates the package pair from the version pair.
                           SpacerKt.Spacer(SizeKt.height_3ABfNKs(base, Dp.constructor_impl(8)), composer, 6);
                           TextKt.Text__4IGK_g("الإصدار", null, ColorKt.Color(4288193203L), TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                           // Only the version value passes Gold as its color. The flag 196998
                           // differs from the labels' 3462 to match the extra non-default
                           // arguments.
                           TextKt.Text__4IGK_g(ver, null, HubActivityKt.Gold, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131034);
                           // These four closing calls mirror the four opening calls above in
                           // reverse order: 2058660585 by endReplaceableGroup(), startReusableNode()
                           // by endNode(), -1323940314 and -483455358 by endReplaceableGroup().
                           // Removing or reordering one would leave the groups unbalanced.
                           composer.endReplaceableGroup();
                           composer.endNode();
                           composer.endReplaceableGroup();
                           composer.endReplaceableGroup();
                           if (ComposerKt.isTraceInProgress()) {
                              ComposerKt.traceEventEnd();
                           }
                        } else {
                           composer.skipToGroupEnd();
                        }

                     }

                     InfoCardContent(String pkg, String ver) {
                        super(3);
                        this.pkg = pkg;
                        this.ver = ver;
                     }
                  }

                  // The card's key -665293023 is the same one InfoCardContent passes to
                  // traceEventStart.
                  CardKt.Card(SizeKt.fillMaxWidth$default(base, 0.0F, 1, null), null, null, null, null, ComposableLambdaKt.composableLambda(composer, -665293023, true, new InfoCardContent(pkg, ver)), composer, 196614, 30);
                  // The 14-unit gap is used for both spacers around the description.
                  float gap = 14;
                  SpacerKt.Spacer(SizeKt.height_3ABfNKs(base, Dp.constructor_impl(gap)), composer, 6);
                  // The text says, roughly, that this is a trial screen written in Kotlin and
                  // Compose inside the same app, reading the app's own data without changing
                  // anything.
                  TextKt.Text__4IGK_g("شاشة تجريبية بكوتلن وكومبوز جوه نفس التطبيق — بتقرا بيانات التطبيق نفسه من غير أي تغيير.", null, ColorKt.Color(4288193203L), TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                  SpacerKt.Spacer(SizeKt.height_3ABfNKs(base, Dp.constructor_impl(gap)), composer, 6);

                  // Opens the app's launcher activity and counts the launch
                  final class LaunchAction extends Lambda implements Function0 {
                     final PackageManager pm;
                     final String pkg;
                     final Context ctx;
                     final MutableState<Integer> launched;

                     @Override
                     public Object invoke() {
                        launch();
                        return Unit.INSTANCE;
                     }

                     public final void launch() {
                        // Returns null when the package has no launcher activity. In that case
                        // nothing is started and the counter keeps its value.
                        Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
                        if (launchIntent != null) {
                           // The flag is added to the intent before startActivity, because ctx may
                           // be any Context rather than an activity.
                           launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           ctx.startActivity(launchIntent);
                           // The increment runs only after startActivity returns. If startActivity
                           // throws, the count stays unchanged. Writing through setValue is what
                           // lets the count text below see the new value.
                           launched.setValue(launched.getValue() + 1);
                        }

                     }

                     LaunchAction(PackageManager pm, String pkg, Context ctx, MutableState<Integer> launched) {
                        super(0);
                        this.pm = pm;
                        this.pkg = pkg;
                        this.ctx = ctx;
                        this.launched = launched;
                     }
                  }

                  // A new LaunchAction is built on each pass with the current captured values. The
                  // button's label comes from the shared singleton lambda, not from this file.
                  ButtonKt.Button(new LaunchAction(pm, pkg, ctx, launched), SizeKt.fillMaxWidth$default(base, 0.0F, 1, null), false, null, null, null, null, null, null, ComposableSingletons$HubActivityKt.INSTANCE.getLambda_3$trial_release(), composer, 805306416, 508);
                  composer.startReplaceableGroup(-739769156);
                  // The count line is wrapped in its own group, -739769156, so showing or hiding
                  // it does not shift the groups around it. It appears only after at least one
                  // launch: for example, after two launches it reads "اتفتح 2 مرة", meaning
                  // "opened 2 times".
                  if (launched.getValue() > 0) {
                     SpacerKt.Spacer(SizeKt.height_3ABfNKs(base, Dp.constructor_impl(8)), composer, 6);
                     TextKt.Text__4IGK_g("اتفتح " + launched.getValue() + " مرة", null, 0L, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                  }

                  // Five closes match the five opens in reverse order: -739769156, 2058660585, the
                  // reusable node, -1323940314, and -483455358.
                  composer.endReplaceableGroup();
                  composer.endReplaceableGroup();
                  composer.endNode();
                  composer.endReplaceableGroup();
                  composer.endReplaceableGroup();
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               } else {
                  composer.skipToGroupEnd();
               }

            }

            ScreenContent(MutableState<Integer> launched, String pkg, String ver, PackageManager pm, Context ctx) {
               super(3);
               this.launched = launched;
               this.pkg = pkg;
               this.ver = ver;
               this.pm = pm;
               this.ctx = ctx;
            }
         }

         // The TopBar and ScreenContent wrappers use keys 83081124 and 856047417, the same keys
         // their bodies pass to traceEventStart. Context is passed twice, directly and through
         // packageManager's source.
         ScaffoldKt.Scaffold_TvnljyQ(null, ComposableLambdaKt.composableLambda(current, 83081124, true, new TopBar(appName)), null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.composableLambda(current, 856047417, true, new ScreenContent(launchCount, packageName, version, packageManager, context)), current, 805306416, 509);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         current.skipToGroupEnd();
      }

      // endRestartGroup() is read after both branches, so a restart lambda is registered whether
      // the body ran or was skipped, as long as a scope is returned.
      ScopeUpdateScope scope = current.endRestartGroup();
      if (scope != null) {
         final class RestartScreen extends Lambda implements Function2 {
            final int changedFlags;

            @Override
            public Object invoke(Object composer, Object changed) {
               invoke((Composer)composer, ((Number)changed).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
               // Re-enters HubScreen with the original flags plus bit 1, passed through
               // updateChangedFlags. For example, flags 0 become updateChangedFlags(1).
               HubActivityKt.HubScreen(composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            }

            RestartScreen(int changedFlags) {
               super(2);
               this.changedFlags = changedFlags;
            }
         }

         scope.updateScope(new RestartScreen(changed));
      }

   }

   static {
      // Runs once when the class is loaded, before any HubScreen call can read Gold.
      Gold = ColorKt.Color(4291404327L);
   }
}
