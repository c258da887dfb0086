/*
 * Stand-in for the support library's FragmentTransaction: records add, replace, show, hide and
 * remove, and carries them out on commit, in order, at once; a fragment added gets the lifecycle
 * up to its host's current state, its view inside the container view id.
 */
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            fragment.containerId = containerViewId;
            fragment.containerView = null;
            fragment.tag = tag;
            manager.add(fragment);
        });
        return this;
    }

    /** Adds into the given view itself (the pager adapters' pages). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        ops.add(() -> {
            fragment.containerId = container.getId();
            fragment.containerView = container;
            fragment.tag = tag;
            manager.add(fragment);
        });
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> {
            for (Fragment old : new ArrayList<>(manager.added)) {
                if (old.containerId == containerViewId && old != fragment) {
                    manager.remove(old);
                }
            }
        });
        return add(containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    /** Carries the operations out now; there is no back stack, so it returns -1 as the real one does then. */
    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return -1;
    }
}
