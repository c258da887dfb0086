/*
 * Binds the five-picture poster's views: the parent binder fills the shared fields, then the three
 * extra picture fields are filled, and unbind clears them in the same way.
 */
package com.ixvevel.shoppingguide.page.detail.fragment;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app325234.R;

public class PosterFiveFragment$$ViewBinder<T extends PosterFiveFragment> extends PosterTwoFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs first, so the five-picture layout must also hold every view the two-picture binder
        // requires, or findRequiredView throws.
        super.bind(finder, target, source);
        target.posterPic3 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_3, "field 'posterPic3'"), R.id.poster_pic_3, "field 'posterPic3'");
        target.posterPic4 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_4, "field 'posterPic4'"), R.id.poster_pic_4, "field 'posterPic4'");
        target.posterPic5 = finder.castView(finder.findRequiredView(source, R.id.poster_pic_5, "field 'posterPic5'"), R.id.poster_pic_5, "field 'posterPic5'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.posterPic3 = null;
        target.posterPic4 = null;
        target.posterPic5 = null;
    }
}
