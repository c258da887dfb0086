/*
 * Stand-in for the support library's FragmentPagerAdapter: each page is the fragment getItem(int)
 * gives, added to the given fragment manager with its view inside the ViewPager. A page that leaves
 * the pager's range loses its view but is kept and comes back as it was. The page shown gets
 * setUserVisibleHint(true), the others false.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    final FragmentManager manager;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "pager:" + container.getId() + ":" + position;
        Fragment f = manager.findFragmentByTag(name);
        if (f != null) {
            f.containerView = container;
            manager.setDetached(f, false);
        } else {
            f = getItem(position);
            show(f, container, name);
        }
        return f;
    }

    void show(Fragment f, ViewGroup container, String name) {
        if (f != primary) {
            f.setUserVisibleHint(false);
        }
        manager.beginTransaction().add(container, f, name).commit();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.setDetached((Fragment) object, true);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != primary) {
            if (primary != null) {
                primary.setUserVisibleHint(false);
            }
            primary = (Fragment) object;
            if (primary != null) {
                primary.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).view == view;
    }
}
