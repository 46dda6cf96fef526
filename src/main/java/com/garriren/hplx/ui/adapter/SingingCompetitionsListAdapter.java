/*
 * Lists singing-competition entries, each with a numbered name, a picture and a vote button. The
 * button's look depends on one voted flag shared by the whole adapter. Calling setVoted flips that
 * flag and rebinds every row. This switches all buttons at once between a call-to-vote style and a
 * style showing each entry's vote count. The outlined drawable for the voted state is built once
 * in the constructor and set on every voted button.
 */
package com.garriren.hplx.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.SingingCompetitionData;
import com.garriren.hplx.utils.ImageLoader;
import com.noober.background.drawable.DrawableCreator;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

import java.util.Locale;

public class SingingCompetitionsListAdapter extends BaseRecyclerAdapter<SingingCompetitionData.ListBean, BaseViewHolder> {
    /**
     * A single flag covers every row; the voted state is not stored per entry.
     */
    private boolean isVoted;
    private Drawable drawable;

    public SingingCompetitionsListAdapter() {
        super(R.layout.item_singing_competition);
        // A light grey 1pt outline with a corner radius far larger than any button, so both ends
        // are fully rounded.
        drawable = new DrawableCreator
                .Builder()
                .setStrokeColor(0xffDDDDDD)
                .setStrokeWidth(AdaptScreenUtils.pt2Px(1))
                .setCornersRadius(10000)
                .build();
    }

    public void setVoted(boolean voted) {
        isVoted = voted;
        // A full refresh is needed because every visible button's style depends on this flag.
        notifyDataSetChanged();
    }

    public boolean isVoted() {
        return isVoted;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SingingCompetitionData.ListBean item) {
        final int position = holder.getLayoutPosition() - getHeaderLayoutCount();

        // Data positions 0 and 1 get a 15pt top margin. Every other row is reset to zero so
        // recycled views lose that margin.
        if (position < 2) {
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        }

        // Numbering is 1-based and padded to two digits. So position 0 with the name "A" shows
        // "01. A", and from position 99 on the number has three digits.
        holder.setText(R.id.tv_name, String.format(Locale.getDefault(), "%02d. %s", (position + 1), item.getName()));
        Button button = holder.getView(R.id.btn_vote);
        // Both branches set the text colour, so a recycled button going back to unvoted shows the
        // layout's white again.
        if (isVoted) {
            button.setBackground(drawable);
            button.setTextColor(ColorUtils.getColor(R.color.color_FA6830));
            button.setText(item.getPoint() + "票");
        } else {
            button.setBackgroundResource(R.drawable.ic_commit_button_enable);
            button.setTextColor(ColorUtils.getColor(R.color.white));
            button.setText("为TA投票");
        }
        ImageLoader.load(holder.getView(R.id.iv_image), item.getPic());
    }
}
