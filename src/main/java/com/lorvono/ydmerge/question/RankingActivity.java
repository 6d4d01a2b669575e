/*
 * Shows the user's ranking for one paper: avatar, score and time, a "rank/total" line, and three
 * tabs of ranking lists backed by RankingFragment pages. initView reads paperId and calls
 * loadRanking, which sends the common params plus userId and paperId to fetchPaperRanking. On
 * success the response is stored in rankEntity and the header is filled. The pager adapter is then
 * either created or has its fragments' lists refreshed. Pull-to-refresh repeats the request, tab
 * changes redraw the rank line from rankEntity, and the share button builds its text from it.
 */
package com.lorvono.ydmerge.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import lifecycle.LifecycleUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.RankEntity;
import com.lorvono.ydmerge.question.adapter.RankingFragmentAdapter;
import com.lorvono.ydmerge.question.fragment.RankingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.AssetUtils;
import util.SpUtils;

import app.net.ApiClient;
import app.net.ApiUrls;
import app.net.GlideHelper;
import app.net.ResponseObserver;
import app.net.RxSchedulers;

import dispose.AutoDisposeUtils;

public class RankingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@BindView(R.id.head_image)
	public ImageView headImage;
	@BindView(R.id.content)
	public TextView content;
	@BindView(R.id.ranking_text)
	public TextView rankingText;
	@BindView(R.id.zong_number)
	public TextView zongNumber;
	@BindView(R.id.title_layout)
	public RelativeLayout titleLayout;
	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;
	@BindView(R.id.right_layout)
	public LinearLayout rightLayout;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.right_image)
	public ImageView rightImage;
	@BindView(R.id.right_text)
	public TextView rightText;
	@BindView(R.id.refreshLayout)
	public SwipeRefreshLayout refreshLayout;
	@BindView(R.id.tabLayout)
	public TabLayout tabLayout;
	@BindView(R.id.viewPager)
	public ViewPager viewPager;
	@BindView(R.id.appBarLayout)
	public AppBarLayout appBarLayout;
	/**
	 * Read from the "paperId" extra in initView, then sent with every ranking request and inserted
	 * into the share URL.
	 */
	public String paperId;
	public RankingFragmentAdapter adapter;
	/**
	 * Tab order fixes the index meaning used by getRankList and onPageSelected: 0 is the total
	 * list, 1 the school list and 2 the major list.
	 */
	public String[] tabTitles = {"总排名", "本科院校", "考研专业"};
	/**
	 * Latest ranking response. It stays null until the first success, and sharing, page updates
	 * and getRankList all check for that.
	 */
	public RankEntity rankEntity;

	@Override
	public void initData() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		viewPager.addOnPageChangeListener(this);
		// Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). With a
		// negative offset, a downward swipe does not start a refresh.
		appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
			if (verticalOffset >= 0)
				refreshLayout.setEnabled(true);
			else
				refreshLayout.setEnabled(false);
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mock_ranking;
	}

	@Override
	public void initView() {
		// getExtras() is null when the intent carries no extras, which would throw here, so
		// callers must pass paperId.
		paperId = getIntent().getExtras().getString("paperId");
		titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
		title.setText("排行榜");
		rightText.setVisibility(View.GONE);
		rightImage.setBackgroundResource(R.drawable.btn_navigation_bar_share);
		refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
			android.R.color.holo_orange_light, android.R.color.holo_red_light);
		setSwipeRefreshLayout(refreshLayout);

		// Shows the avatar stored in preferences right away; onSuccess replaces it with the one
		// from the response.
		showAvatar((String) SpUtils.get(this, "avatar", ""));
		// Tab titles come from the pager's adapter, which is only set after the first successful
		// load.
		tabLayout.setupWithViewPager(viewPager);

		loadRanking();
	}

	/**
	 * 获取排行
	 */
	private void loadRanking() {
		HashMap<String, Object> map = new HashMap<>();
		ApiClient.addCommonParams(map);
		map.put("userId", userId);
		map.put("paperId", paperId);
		// The subscription is disposed at ON_DESTROY, so a response arriving after the activity is
		// destroyed does not reach its views.
		ApiClient
			.getService()
			.fetchPaperRanking(map)
			.compose(RxSchedulers.applySchedulers())

			.as(AutoDisposeUtils.autoDispose(LifecycleUtils.from(this, Lifecycle.Event.ON_DESTROY)))
			.subscribe(new ResponseObserver<RankEntity>() {
				@Override
				public void onRequestStart() {
					super.onRequestStart();
					showLoadingDialog();
				}

				@Override
				public void onFailure(String msg) {
					showToast(msg);
				}

				@Override
				public void onSuccess(RankEntity entity, String msg) {
					rankEntity = entity;

					String avatar = entity.getAvatar();
					showAvatar(avatar);
					// Header reads as the score formatted with pattern "#.#", followed by the time
					// in minutes.
					content.setText("得分" + AssetUtils.formatNumber(entity.getUserScore(), "#.#") + "分" +
						" 用时" + entity.getUseTime() + "分钟");

					// Calls the page handler directly so the rank line shows the new data for the
					// current tab without waiting for a page change.
					int currentItem = viewPager.getCurrentItem();
					onPageSelected(currentItem);
					// The first success creates the adapter and keeps all three pages alive
					// (offscreen limit 3). Later successes, such as a refresh, push fresh lists
					// from getRankList into the fragment that adapter.getItem returns for each
					// index.
					if (adapter == null) {
						adapter = new RankingFragmentAdapter(getSupportFragmentManager(), 1, tabTitles);
						viewPager.setAdapter(adapter);
						viewPager.setOffscreenPageLimit(tabTitles.length);
					} else {
						for (int i = 0; i < adapter.getCount(); i++) {
							((RankingFragment) adapter.getItem(i)).updateList(getRankList(i));
						}
					}
				}

				@Override
				public void onComplete() {
					super.onComplete();
					// Hides both the loading dialog and the refresh indicator once the request
					// stream completes.
					dismissLoadingDialog();
					stopRefreshing();
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					showToast("出错了");
				}
			});
	}

	private void showAvatar(String avatar) {
		GlideHelper.withFragmentActivity(this)
			.load(ApiUrls.OSS_IMAGE_HOST + avatar)
			.transform(new CircleCrop())
			.placeholder(R.drawable.ic_personalcenter_portrait)
			.error(R.drawable.ic_personalcenter_portrait)
			.into(headImage);
	}

	/**
	 * Maps a tab index to its ranking list. It returns a new empty list when nothing is loaded yet
	 * or the index is outside 0 to 2, and otherwise returns the response's list for that tab.
	 */
	public List<RankEntity> getRankList(int index) {
		List<RankEntity> list;
		if (rankEntity == null) {
			list = new ArrayList<>();
			return list;
		}
		switch (index) {
			case 0:
				list = rankEntity.getTotalList();
				break;
			case 1:
				list = rankEntity.getExamSchoolList();
				break;
			case 2:
				list = rankEntity.getExamMajorList();
				break;
			default:
				list = new ArrayList<>();
				break;
		}

		return list;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.left_layout:
				finish();
				break;
			case R.id.right_layout:
				// The share title and description need the loaded ranking, so the share button
				// does nothing before the first success.
				if (rankEntity == null)
					return;
				// The share URL format is filled with userId first and then paperId, so its
				// placeholders must follow that order.
				UMWeb web = new UMWeb(String.format(ApiUrls.PAPER_RANKING_SHARE_URL, userId, paperId));
				web.setThumb(new UMImage(this, R.drawable.share_logo));
				web.setTitle("我在" + rankEntity.getPaperName() + "中获得排名" + rankEntity.getRanking() + "名");
				web.setDescription("我的得分" + AssetUtils.formatNumber(rankEntity.getUserScore(), "#.#") + "分," +
					"用时" + rankEntity.getUseTime() + "分钟,一起来参加考试吧");
				// Opens the share panel limited to QQ, Qzone, WeChat and WeChat Moments.
				new ShareAction(this)
					.withMedia(web)
					.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE).open();
				break;
			default:
				break;
		}

	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Repeats the same request; because the adapter already exists, onSuccess updates the
		// existing fragments instead of rebuilding them.
		loadRanking();
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// Writes the selected tab's rank and total. For example, on tab 1 with school rank 12 of
		// 340 it shows "12/" and "340". It does nothing before data loads, and indices beyond 2
		// leave the text unchanged.
		if (rankEntity == null)
			return;
		switch (i) {
			case 0:
				if (rankEntity != null) {
					rankingText.setText(rankEntity.getRanking() + "/");
					zongNumber.setText("" + rankEntity.getTotal());
				}
				break;
			case 1:
				if (rankEntity != null) {
					rankingText.setText(rankEntity.getExamSchoolRanking() + "/");
					zongNumber.setText("" + rankEntity.getExamSchoolTotal());
				}
				break;
			case 2:
				if (rankEntity != null) {
					rankingText.setText(rankEntity.getExamMajorRanking() + "/");
					zongNumber.setText("" + rankEntity.getExamMajorTotal());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
