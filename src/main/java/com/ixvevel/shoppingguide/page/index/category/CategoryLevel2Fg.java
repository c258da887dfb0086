/*
 * Shows the second-level categories of one first-level category as a three-column grid of image
 * and name. The category arrives as a Serializable in the fragment arguments and is read back in
 * onCreateView. Its child list feeds the nested adapter, which binds each cell with a placeholder
 * before starting the remote image load.
 */
package com.ixvevel.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ixvevel.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类页：一个一级分类下的全部二级分类（图片、名称），三列
 */
public class CategoryLevel2Fg extends Fragment {

    private static final String ARG_CATEGORY = "category_level1";

    /**
     * Putting the category in the arguments rather than a field lets the framework recreate the
     * fragment with the same category after state restore; this is why the bean classes are
     * Serializable.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_level2, container, false);
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
        // A null child list is replaced by an empty one, so the adapter's get and size calls never
        // see null and the grid simply has no cells.
        List<CategoryLevel2> children = category.getChildren() == null
                ? new ArrayList<CategoryLevel2>() : category.getChildren();
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_category_level2);
        // Three spans, so each row holds three categories.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(new Level2Adapter(children));
        return view;
    }

    static class Level2Adapter extends RecyclerView.Adapter<Level2Adapter.Level2VH> {

        /**
         * Held by reference; the adapter only reads it.
         */
        private final List<CategoryLevel2> data;

        Level2Adapter(List<CategoryLevel2> data) {
            this.data = data;
        }

        @Override
        public Level2VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Level2VH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_level2, parent, false));
        }

        @Override
        public void onBindViewHolder(Level2VH holder, int position) {
            CategoryLevel2 category = data.get(position);
            holder.name.setText(category.getName());
            // The placeholder is set on every bind because holders are recycled. Without it, a
            // reused cell would show the previous category's image until the new load finishes.
            holder.image.setImageResource(R.drawable.icon_goods_placeholder);
            ImageLoader.loadImage(holder.itemView.getContext(), category.getImage(), holder.image);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Level2VH extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            Level2VH(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_category_level2);
                name = (TextView) itemView.findViewById(R.id.tv_category_level2_name);
            }
        }
    }
}
