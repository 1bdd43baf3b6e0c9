/*
 * Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it):
 * the Composer. Remembered values live in slots keyed by their group's path, so they survive
 * passes. Each pass rebuilds the views from scratch, so nothing is skipped and every node is
 * inserted. A state write schedules a pass through the restart scope of the root group.
 */
package androidx.compose.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class Composer {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final Object EMPTY = new Object();

        /** The sentinel of an empty slot. */
        public Object getEmpty() { return EMPTY; }
    }

    /** The composer whose pass is running, for state reads. */
    static Composer composing;

    private static final class Group {
        final String path;
        int slot, children;
        ViewGroup view;
        ComposeUiNode node;
        ScopeUpdateScope scope;

        Group(String path) { this.path = path; }
    }

    public final Context context;
    private final Applier applier;
    private final CompositionLocalMap locals = new CompositionLocalMap();
    private final Map<String, Object> slots = new HashMap<>();
    private final ArrayList<Group> stack = new ArrayList<>();
    private String pending;
    private Function2 content;
    private ScopeUpdateScope rootScope;
    private boolean scheduled;

    public Composer(Context context, ViewGroup root) {
        this.context = context;
        this.applier = new Applier(root);
    }

    /** Runs the first pass of the content. */
    public void compose(Function2 content) {
        this.content = content;
        pass();
    }

    void invalidate() {
        if (scheduled) return;
        scheduled = true;
        new Handler(Looper.getMainLooper()).post(() -> { scheduled = false; pass(); });
    }

    private void pass() {
        applier.root.removeAllViews();
        stack.clear();
        Group root = new Group("");
        root.view = applier.root;
        stack.add(root);
        pending = null;
        Composer outer = composing;
        composing = this;
        try {
            if (rootScope != null && rootScope.block != null) rootScope.block.invoke(this, 0);
            else content.invoke(this, 0);
        } finally { composing = outer; }
    }

    private Group top() { return stack.get(stack.size() - 1); }

    private Group push(String key) {
        Group parent = top();
        Group g = new Group(parent.path + "/" + key + "." + parent.children++);
        stack.add(g);
        return g;
    }

    // ---- groups and slots

    public Composer startRestartGroup(int key) { push(String.valueOf(key)).scope = new ScopeUpdateScope(); return this; }

    public ScopeUpdateScope endRestartGroup() {
        ScopeUpdateScope s = top().scope;
        endReplaceableGroup();
        if (stack.size() == 1 && s != null) rootScope = s;
        return s;
    }

    public void startReplaceableGroup(int key) { push(String.valueOf(key)); }

    public void endReplaceableGroup() { stack.remove(stack.size() - 1); pending = null; }

    public Object rememberedValue() {
        Group g = top();
        pending = g.path + "#" + g.slot++;
        return slots.containsKey(pending) ? slots.get(pending) : Companion.EMPTY;
    }

    public void updateRememberedValue(Object value) {
        String key = pending;
        if (key == null) { Group g = top(); key = g.path + "#" + g.slot++; }
        pending = null;
        slots.put(key, value);
    }

    public boolean changed(Object value) {
        if (Intrinsics.areEqual(rememberedValue(), value)) { pending = null; return false; }
        updateRememberedValue(value);
        return true;
    }

    /** Never skipping: every pass runs every body. */
    public boolean getSkipping() { return false; }

    public void skipToGroupEnd() {}

    @SuppressWarnings("unchecked")
    public <T> T consume(Object local) { return (T) locals.get(local); }

    public CompositionLocalMap getCurrentCompositionLocalMap() { return locals; }

    public Object getApplier() { return applier; }

    int keyHash() { return top().path.hashCode(); }

    // ---- nodes

    public void startReusableNode() { push("node"); }

    /** Every pass inserts its nodes anew. */
    public boolean getInserting() { return true; }

    public void createNode(Function0 factory) {
        ComposeUiNode node = (ComposeUiNode) factory.invoke();
        node.view = new android.widget.LinearLayout(context);
        add(node.view);
        top().view = node.view;
        top().node = node;
    }

    /** Reuse of a node: not reached, since every pass inserts. */
    public void useNode() {}

    @SuppressWarnings("unchecked")
    public void apply(Object value, Function2 block) { block.invoke(top().node, value); }

    public void endNode() { endReplaceableGroup(); }

    // ---- views, for the stand-in widgets

    /** The view the next child goes into. */
    public ViewGroup parent() {
        for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i).view != null) return stack.get(i).view;
        return applier.root;
    }

    public void add(View v) { parent().addView(v); }

    public void open(ViewGroup v) {
        add(v);
        push("view").view = v;
    }

    public void close() { endReplaceableGroup(); }
}
