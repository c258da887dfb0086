/*
 * Stand-in for the support library's Fragment (android.support.v4.app.Fragment), which Maven
 * Central serves only as an AAR and without the obfuscated names the app calls. Its host (the
 * fragment manager h) moves it through the real lifecycle: attach, create, create view into its
 * container, onViewCreated, resume, pause, destroy view, destroy, detach. The host calls only the
 * obfuscated callbacks (a(Context), b, a(LayoutInflater, ...), C_, B_, i, ag_); their default bodies
 * call the plain ones, so an override of either name runs exactly once.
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
    h manager;
    final h children = new h(null, this);
    View view;
    int containerId;
    ViewGroup containerView;
    String tag;
    boolean hidden, detached;
    private boolean userVisibleHint = true;

    public Fragment() {
    }

    /** setArguments */
    public void g(Bundle args) {
        this.args = args;
    }

    public void setArguments(Bundle args) {
        g(args);
    }

    /** getArguments */
    public Bundle T_() {
        return args;
    }

    public Bundle getArguments() {
        return T_();
    }

    /** getActivity */
    public FragmentActivity p() {
        return host;
    }

    public FragmentActivity getActivity() {
        return p();
    }

    /** getContext */
    public Context aA_() {
        return host;
    }

    public Context getContext() {
        return aA_();
    }

    /** getResources */
    public Resources aj_() {
        return host.getResources();
    }

    /** getChildFragmentManager */
    public h s() {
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

    /** onAttach */
    public void a(Context context) {
        onAttach(context);
    }

    public void onAttach(Context context) {
    }

    /** onCreate */
    public void b(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** onResume */
    public void C_() {
        onResume();
    }

    public void onResume() {
    }

    /** onPause */
    public void B_() {
        onPause();
    }

    public void onPause() {
    }

    /** onDestroyView */
    public void i() {
        onDestroyView();
    }

    public void onDestroyView() {
    }

    /** onDestroy */
    public void ag_() {
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** Moves this fragment step by step to the target state; its children follow it. */
    void moveTo(int target) {
        while (state < target) {
            if (state == NONE) {
                host = manager.host();
                a(host);
                b(null);
                state = CREATED;
            } else if (state == CREATED) {
                ViewGroup container = manager.container(this);
                view = a(LayoutInflater.from(host), container, null);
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
                C_();
                state = RESUMED;
            }
            children.dispatch(state);
        }
        while (state > target) {
            children.dispatch(state - 1);
            if (state == RESUMED) {
                B_();
                state = VIEW;
            } else if (state == VIEW) {
                i();
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view = null;
                state = CREATED;
            } else {
                ag_();
                onDetach();
                host = null;
                state = NONE;
            }
        }
    }
}
