/*
 * Stand-in for the support library's FragmentStatePagerAdapter: like FragmentPagerAdapter, but a
 * page that leaves the pager's range is removed, and getItem(int) makes it anew when it comes back.
 */
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages = new ArrayList<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        while (pages.size() <= position) {
            pages.add(null);
        }
        Fragment f = pages.get(position);
        if (f == null) {
            f = getItem(position);
            pages.set(position, f);
            show(f, container, null);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int at = pages.indexOf(object);
        if (at >= 0) {
            pages.set(at, null);
        }
        manager.beginTransaction().remove((Fragment) object).commit();
    }
}
