/*
 * Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it):
 * the Composer. Remembered values live in slots keyed by their group's path, so they survive
 * passes. Each pass rebuilds the views from scratch, so nothing is skipped and every node is
 * inserted. A state write schedules a pass through the restart scope of the root group.
 */
package z;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class l_2 {
    public static final Companion a = new Companion();

    public static final class Companion {
        private static final Object EMPTY = new Object();

        /** The sentinel of an empty slot. */
        public Object a() { return EMPTY; }
    }

    /** The composer whose pass is running, for state reads. */
    static l_2 composing;

    private static final class Group {
        final String path;
        int slot, children;
        ViewGroup view;
        d0.g_2 node;
        J0_2 scope;

        Group(String path) { this.path = path; }
    }

    public final Context context;
    private final e_2 applier;
    private final x_2 locals = new x_2();
    private final Map<String, Object> slots = new HashMap<>();
    private final ArrayList<Group> stack = new ArrayList<>();
    private String pending;
    private c1.p_2 content;
    private J0_2 rootScope;
    private boolean scheduled;

    public l_2(Context context, ViewGroup root) {
        this.context = context;
        this.applier = new e_2(root);
    }

    /** Runs the first pass of the content. */
    public void compose(c1.p_2 content) {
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
        l_2 outer = composing;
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

    public l_2 a(int key) { push(String.valueOf(key)).scope = new J0_2(); return this; }

    public J0_2 E() {
        J0_2 s = top().scope;
        r();
        if (stack.size() == 1 && s != null) rootScope = s;
        return s;
    }

    public void l(int key) { push(String.valueOf(key)); }

    public void r() { stack.remove(stack.size() - 1); pending = null; }

    public Object t() {
        Group g = top();
        pending = g.path + "#" + g.slot++;
        return slots.containsKey(pending) ? slots.get(pending) : Companion.EMPTY;
    }

    public void f(Object value) {
        String key = pending;
        if (key == null) { Group g = top(); key = g.path + "#" + g.slot++; }
        pending = null;
        slots.put(key, value);
    }

    public boolean C(Object value) {
        if (d1.n_2.b(t(), value)) { pending = null; return false; }
        f(value);
        return true;
    }

    /** Never skipping: every pass runs every body. */
    public boolean k() { return false; }

    public void h() {}

    @SuppressWarnings("unchecked")
    public <T> T i(Object local) { return (T) locals.get(local); }

    public x_2 J() { return locals; }

    public Object B() { return applier; }

    int keyHash() { return top().path.hashCode(); }

    // ---- nodes

    public void j() { push("node"); }

    /** Every pass inserts its nodes anew. */
    public boolean G() { return true; }

    public void x(c1.a_2 factory) {
        d0.g_2 node = (d0.g_2) factory.invoke();
        node.view = new android.widget.LinearLayout(context);
        add(node.view);
        top().view = node.view;
        top().node = node;
    }

    /** Reuse of a node: not reached, since every pass inserts. */
    public void L() {}

    @SuppressWarnings("unchecked")
    public void M(Object value, c1.p_2 block) { block.invoke(top().node, value); }

    public void s() { r(); }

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

    public void close() { r(); }
}
