/*
 * One page of a ranking screen: it reads its page index from its arguments, pulls that page's list
 * from the host RankingActivity and shows it in a vertical list. The activity can push a newer
 * list through updateList, which refills the existing adapter, or creates one if the first list
 * was empty.
 */
package com.lorvono.ydmerge.question.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseFragment;
import com.lorvono.ydmerge.entity.RankEntity;
import com.lorvono.ydmerge.question.RankingActivity;
import com.lorvono.ydmerge.question.adapter.RankingAdapter;

import java.util.List;

/**
 * 排行榜
 */


public class RankingFragment extends BaseFragment {

    public RankingActivity activity;
    public RankingAdapter adapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * The page index from the "position" argument, passed to RankingActivity.getRankList.
     */
    public int position;

    public static RankingFragment newInstance(int position) {
        RankingFragment fragment = new RankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新排行榜
     */
    public void updateList(List<RankEntity> list) {
        // The adapter is created in initView if the initial rank list was non-empty, otherwise
        // here once the view exists.
        if (adapter != null) {
            adapter.setList(list);
        } else if (recyclerView != null) {
            adapter = new RankingAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mock_ranking, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        position = getArguments().getInt("position");
        // Setting a fixed size tells RecyclerView that changes to the adapter's content do not
        // change the list's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // A null or empty list leaves the adapter unset until updateList supplies one.
        List<RankEntity> rankList = activity.getRankList(position);
        if (rankList != null && rankList.size() > 0) {
            adapter = new RankingAdapter(getContext(), rankList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RankingActivity; any other host throws ClassCastException.
        activity = (RankingActivity) context;
    }
}
