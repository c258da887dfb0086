/*
 * Stand-in for the support library's Fragment (android.support.v4.app.Fragment), which Maven
 * Central serves only as an AAR. Its host (the FragmentManager) moves it through the real lifecycle:
 * attach, create, create view into its container, onViewCreated, resume, pause, destroy view,
 * destroy, detach.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int NONE = 0, CREATED = 1, VIEW = 2, RESUMED = 3;

    int state = NONE;
    Bundle args;
    FragmentActivity host;
    FragmentManager manager;
    final FragmentManager children = new FragmentManager(null, this);
    View view;
    int containerId;
    ViewGroup containerView;
    String tag;
    boolean hidden, detached;
    private boolean userVisibleHint = true;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        this.args = args;
    }

    public Bundle getArguments() {
        return args;
    }

    public FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    /**
     * With no host this throws NullPointerException, whereas the support library's Fragment throws
     * IllegalStateException when not attached.
     */
    public Resources getResources() {
        return host.getResources();
    }

    public FragmentManager getChildFragmentManager() {
        return children;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** Moves this fragment step by step to the target state; its children follow it. */
    void moveTo(int target) {
        // These steps skip onActivityCreated, onStart and onStop, and never check that overrides
        // call super, all of which the support library's Fragment does.
        while (state < target) {
            if (state == NONE) {
                host = manager.host();
                onAttach(host);
                // Saved state is always null here, so onCreate, onCreateView and onViewCreated
                // never receive a restored Bundle, unlike the support library's Fragment after
                // recreation.
                onCreate(null);
                state = CREATED;
            } else if (state == CREATED) {
                ViewGroup container = manager.container(this);
                view = onCreateView(LayoutInflater.from(host), container, null);
                if (view != null) {
                    if (container != null) {
                        container.addView(view);
                    }
                    if (hidden) {
                        view.setVisibility(View.GONE);
                    }
                    onViewCreated(view, null);
                }
                state = VIEW;
            } else {
                onResume();
                state = RESUMED;
            }
            children.dispatch(state);
        }
        while (state > target) {
            children.dispatch(state - 1);
            if (state == RESUMED) {
                onPause();
                state = VIEW;
            } else if (state == VIEW) {
                onDestroyView();
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view = null;
                state = CREATED;
            } else {
                onDestroy();
                onDetach();
                host = null;
                state = NONE;
            }
        }
    }
}
