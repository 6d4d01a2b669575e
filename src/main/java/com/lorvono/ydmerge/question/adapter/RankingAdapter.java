/*
 * Renders a ranking list where each row shows a place marker, nickname, time taken in minutes (分钟)
 * and score in points (分). The first three places show an image instead of a number, chosen by the
 * row's adapter position, so the data list must already be in rank order.
 */
package com.lorvono.ydmerge.question.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.RankEntity;

import java.util.List;

import utils.AssetUtils;

public class RankingAdapter extends BaseQuickAdapter<RankEntity, BaseViewHolder> {

    public Context context;

    public RankingAdapter(Context mContext, @Nullable List<RankEntity> data) {
        super(R.layout.item_mock_ranking, data);
        this.context = mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, RankEntity item) {
        // Rank comes from the row's position, not from the entity, so position 0 is first place;
        // e.g. position 5 shows the text 6.
        int bindingPosition = helper.getAdapterPosition();
        if (bindingPosition == 0) {
            // Each branch sets both the text and the image view because rows are recycled, and a
            // row that showed a top-three image may be rebound as a numbered one.
            helper.setGone(R.id.ranking_text, true);
            helper.setVisible(R.id.image, true);
            helper.setBackgroundResource(R.id.image, R.drawable.ranking_one);
        } else if (bindingPosition == 1) {
            helper.setGone(R.id.ranking_text, true);
            helper.setVisible(R.id.image, true);
            helper.setBackgroundResource(R.id.image, R.drawable.ranking_tow);
        } else if (bindingPosition == 2) {
            helper.setGone(R.id.ranking_text, true);
            helper.setVisible(R.id.image, true);
            helper.setBackgroundResource(R.id.image, R.drawable.ranking_three);
        } else {
            helper.setVisible(R.id.ranking_text, true);
            helper.setGone(R.id.image, true);
            helper.setText(R.id.ranking_text, bindingPosition + 1 + "");
        }
        // 昵称
        helper.setText(R.id.name, AssetUtils.nullToEmpty(item.getNickname()));
        // 答题时长
        helper.setText(R.id.time, item.getUseTime() + "分钟");
        // 模考分数
        helper.setText(R.id.score, AssetUtils.formatNumber(item.getUserScore(), "#.#") + "分");
    }
}
