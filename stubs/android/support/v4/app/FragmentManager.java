/*
 * Stand-in for the support library's FragmentManager (android.support.v4.app.FragmentManager). It
 * holds the fragments added to an activity (or to a parent fragment, as its child manager) and keeps
 * them in step with that host's lifecycle.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity activity;
    private final Fragment parent;
    final List<Fragment> added = new ArrayList<>();
    int state = Fragment.NONE;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : added) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    FragmentActivity host() {
        return parent != null ? parent.host : activity;
    }

    /** The view a fragment's view goes into: the one it was given, else its id in the host's views. */
    ViewGroup container(Fragment f) {
        if (f.containerView != null) {
            return f.containerView;
        }
        if (f.containerId == 0) {
            return null;
        }
        View found = parent != null ? (parent.view != null ? parent.view.findViewById(f.containerId) : null)
                : activity.findViewById(f.containerId);
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    /** The state a fragment follows: the host's, but no view while it is detached. */
    void bring(Fragment f) {
        f.moveTo(f.detached ? Math.min(state, Fragment.CREATED) : state);
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            bring(f);
            if (parent != null && newState < Fragment.VIEW) {
                // the parent's view is gone: a new one is looked up by id when the view comes back
                f.containerView = null;
            }
        }
    }

    void add(Fragment f) {
        f.manager = this;
        added.add(f);
        bring(f);
    }

    void remove(Fragment f) {
        if (added.remove(f)) {
            f.moveTo(Fragment.NONE);
            f.manager = null;
        }
    }

    void setDetached(Fragment f, boolean detached) {
        f.detached = detached;
        bring(f);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden != hidden) {
            f.hidden = hidden;
            if (f.view != null) {
                f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            f.onHiddenChanged(hidden);
        }
    }
}
