/*
 * Stand-in for the support library's FragmentActivity: an Activity that owns a fragment manager
 * (getSupportFragmentManager()) and hands its lifecycle on to its fragments.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.VIEW);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(Fragment.VIEW);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(Fragment.NONE);
        super.onDestroy();
    }
}
