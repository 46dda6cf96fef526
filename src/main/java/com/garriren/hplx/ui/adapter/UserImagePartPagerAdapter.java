/*
 * Pages through a user's image parts, showing each part's styles as a four-column grid. Each
 * page's RecyclerView and style adapter are created once and reused, with only the part swapped
 * in. Clicks on every page go to one handler, which keeps at most one style checked per part.
 * Checking a style unchecks the one checked before it, and tapping a checked style unchecks it.
 * Each change is reported to the optional listener with the part, the style, its position and its
 * new checked state.
 */
package com.garriren.hplx.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garriren.hplx.bean.UserImagePart;
import com.garriren.hplx.bean.UserImagePartStyle;
import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;

import java.util.List;

public class UserImagePartPagerAdapter extends BasePagerAdapter<UserImagePart> {
    private OnPartStyleChangedListener onPartStyleChangedListener;

    public void setOnPartStyleChangedListener(OnPartStyleChangedListener onPartStyleChangedListener) {
        this.onPartStyleChangedListener = onPartStyleChangedListener;
    }

    @Override
    public View bindItemView(View convertView, ViewGroup parent, int position, UserImagePart item) {
        RecyclerView rv;
        UserImagePartStyleListAdapter adapter;
        if (convertView == null) {
            rv = new RecyclerView(parent.getContext());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rv.setLayoutParams(lp);
            // A zero change duration makes checked-state refreshes switch at once, with no
            // cross-fade.
            rv.getItemAnimator().setChangeDuration(0);

            rv.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
            adapter = new UserImagePartStyleListAdapter();
            // One handler serves every page. It tells the pages apart by the adapter passed to it.
            adapter.setOnItemClickListener(this::onItemClick);
            rv.setAdapter(adapter);
        } else {
            rv = (RecyclerView) convertView;
            adapter = (UserImagePartStyleListAdapter) rv.getAdapter();
        }
        adapter.setUserImagePart(item);
        return rv;
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        UserImagePartStyleListAdapter userImagePartAdapter = (UserImagePartStyleListAdapter) adapter;
        UserImagePartStyle item = userImagePartAdapter.getItem(position);
        // The scan stops at the first checked style, which relies on at most one style being
        // checked. For example, with styles [A checked, B, C] and a tap on C, A is unchecked and
        // refreshed, then C is checked.
        if (!item.isChecked()) {
            // 单选
            final List<UserImagePartStyle> itemList = userImagePartAdapter.getData();
            for (int i = 0, size = itemList.size(); i < size; i++) {
                final UserImagePartStyle style = itemList.get(i);
                if (style.isChecked()) {
                    style.setChecked(false);
                    userImagePartAdapter.notifyItemChanged(i);
                    break;
                }
            }
            item.setChecked(true);
            // The listener is optional. When set, it is told about the change before the tapped
            // tile is redrawn.
            if (onPartStyleChangedListener != null) {
                onPartStyleChangedListener.onPartStyleChanged(userImagePartAdapter.getImagePart(), item, position, true);
            }
            userImagePartAdapter.notifyItemChanged(position);
        } else {
            item.setChecked(false);
            if (onPartStyleChangedListener != null) {
                onPartStyleChangedListener.onPartStyleChanged(userImagePartAdapter.getImagePart(), item, position, false);
            }
            userImagePartAdapter.notifyItemChanged(position);
        }
    }

    public interface OnPartStyleChangedListener {
        void onPartStyleChanged(UserImagePart part, UserImagePartStyle style, int position, boolean checked);
    }
}
