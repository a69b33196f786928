/*
 * Shows a full-screen, translucent ranking dialog whose content is built in code once the data has
 * arrived. show() displays the dialog and starts a background thread that fetches the list for the
 * given type. The thread posts a message to a Handler: on success, refreshData builds a portrait
 * or landscape view tree and attaches a RankListAdapter; on a null or empty list, the dialog is
 * dismissed. The rankList field is written on the worker thread and read on the Handler's thread
 * after the message arrives.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.biz.RankBiz;
import com.telrelix.gamecenter.sdk.offline.models.Rank;
import com.telrelix.gamecenter.sdk.offline.ui.adapter.RankListAdapter;
import com.telrelix.gamecenter.sdk.offline.utils.LoadMoreScrollListener;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

import java.util.ArrayList;

public class RankListDialog extends BaseDialog {

	/**
	 * Message codes sent from loadData's worker thread to mHandler.
	 */
	private final static int LOAD_RANK_LIST_SUCCESS = 0x1;
	private final static int LOAD_RANK_LIST_FAILED = 0x2;

	private int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;

	private int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;

	/**
	 * Screen size in pixels and density, read once in the constructor; initView picks its layout
	 * from these values.
	 */
	private int width;
	private int height;
	private float scale;
	/**
	 * Created by initView; showData relies on initView having run first, which refreshData
	 * ensures.
	 */
	private ListView listView = null;

	protected SDKDrawableUtil util = null;

	private SharedPreferences spf = null;
	private Context context = null;

	/**
	 * Filled by the worker thread in loadData, then read by refreshData and showData on the
	 * Handler's thread.
	 */
	private ArrayList<Rank> rankList = null;
	private RankListAdapter adapter = null;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
	 * dialog must be created on a thread with a Looper, and the view building in refreshData runs
	 * there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_RANK_LIST_SUCCESS:
				RankListDialog.this.refreshData();
				break;
			case LOAD_RANK_LIST_FAILED:

				// With nothing to show, the dialog is closed without ever building its content.
				RankListDialog.this.dismiss();

				break;
			default:
				break;
			}
		};
	};
	/**
	 * Passed to RankBiz.getRankList to choose which ranking list to fetch.
	 */
	private int type;

	public RankListDialog(Context context, int type) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.type = type;
		this.util = new SDKDrawableUtil(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		this.scale = dm.density;
	}

	@Override
	public void show() {
		// The dialog appears first with no content; the views are built only after the success
		// message arrives.
		super.show();
		loadData();
	}

	/**
	 * Builds the whole view tree and binds the data. Any exception here is logged and dismisses the
	 * dialog.
	 */
	private void refreshData() {

		try {

			// Any failure in building the views is caught below, so a broken asset or layout
			// closes the dialog instead of leaving it half-built.
			this.getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			this.initView();
			this.setFunction();

			// The adapter is attached only when there are rows, leaving an empty list view
			// otherwise.
			if (rankList != null && rankList.size() != 0) {
				showData();
			}
		} catch (Exception e) {
			Log.e("RankListDialog", "refreshData failed", e);
			dismiss();
		}
	}

	private void showData() {

		adapter = new RankListAdapter(context, rankList);
		// The same listener instance is set on the list view and also handed to the adapter
		// through setUser.
		LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener(null, adapter);
		listView.setOnScrollListener(loadMoreListener);
		adapter.setUser(listView, loadMoreListener);
		listView.setAdapter(adapter);
	}

	private void loadData() {

		// Each call to show starts a new thread and a new fetch.
		new Thread() {

			@Override
			public void run() {

				rankList = RankBiz.getInstance().getRankList(type);

				// Only a non-empty result counts as success; null and empty both lead to
				// dismissal.
				if (rankList != null && rankList.size() > 0) {
					mHandler.sendEmptyMessage(LOAD_RANK_LIST_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(LOAD_RANK_LIST_FAILED);
				}

			};
		}.start();
	}

	private void initView() {

		// Portrait when the screen is taller than it is wide; a square screen takes the landscape
		// branch.
		if (width < height) {
			RelativeLayout rlRoot = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlRootParams = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			rlRoot.setLayoutParams(rlRootParams);

			RelativeLayout root = new RelativeLayout(context);
			// For a 1080 by 1920 screen: 1080*437/480 = 983 pixels wide (integer division) and
			// 1920*3/4 = 1440 pixels high, centred in the outer layout.
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(width * 437 / 480, height * 3 / 4);
			rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.setLayoutParams(rootParams);
			root.setPadding(0, 0, 0, 0);
			root.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bg.png"));

			RelativeLayout rlTop = new RelativeLayout(context);
			rlTop.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			// The list layout refers to this id in its BELOW rule.
			rlTop.setId(0x1017);
			RelativeLayout.LayoutParams rlTopParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			rlTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlTop.setLayoutParams(rlTopParams);
			rlTop.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png",
					scale));

			TextView tvTitle = new TextView(context);
			tvTitle.setText("排行榜");
			tvTitle.setTextSize(20);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleParams);

			RelativeLayout listLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams listlayoutParam = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			// 0x4009 is the bottom bar's id. The bar is created later, but RelativeLayout resolves
			// sibling ids at layout time, so the list fits between the title and the bottom bar.
			listlayoutParam.addRule(RelativeLayout.ABOVE, 0x4009);
			listlayoutParam.addRule(RelativeLayout.BELOW, 0x1017);
			listlayoutParam.setMargins(adapterWidth(40), 0, 0, 0);
			listLayout.setId(0x100B);
			listLayout.setLayoutParams(listlayoutParam);
			RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			listView = new ListView(context);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setSelector(android.R.color.transparent);
			listView.setDivider(null);
			listView.setDividerHeight(5);

			listView.setLayoutParams(listParam);

			LinearLayout rlBottom = new LinearLayout(context);
			rlBottom.setId(0x4009);
			RelativeLayout.LayoutParams rlBottomParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlBottom.setOrientation(LinearLayout.HORIZONTAL);
			rlBottom.setLayoutParams(rlBottomParams);
			rlBottom.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bottom_bg.png",
					scale));

			// With zero width and weight 1, the two containers sharing this params object split
			// the bottom bar into equal halves.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LL_MP);
			layoutParams.setMargins(0, adapterWidth(30), 0, adapterWidth(30));
			layoutParams.weight = 1;

			RelativeLayout llClear = new RelativeLayout(context);
			llClear.setGravity(Gravity.CENTER_HORIZONTAL);
			llClear.setLayoutParams(layoutParams);

			RelativeLayout llClose = new RelativeLayout(context);
			llClose.setGravity(Gravity.CENTER_HORIZONTAL);
			llClose.setLayoutParams(layoutParams);

			rlTop.addView(tvTitle);

			rlBottom.addView(llClear);
			rlBottom.addView(llClose);

			listLayout.addView(listView);
			// Children are drawn in the order they are added, so the title and bottom bars draw
			// over the list area.
			root.addView(listLayout);
			root.addView(rlTop);
			root.addView(rlBottom);

			rlRoot.addView(root);
			this.setContentView(rlRoot);
		} else {

			RelativeLayout rlRoot = new RelativeLayout(context);
			// For a 1920 by 1080 screen: 1920*1020/1280 = 1530 pixels wide and 1080*3/4 = 810
			// pixels high; the outer layout and the root get the same size.
			RelativeLayout.LayoutParams rlRootParams = new RelativeLayout.LayoutParams(width * 1020 / 1280, height * 3 / 4);
			rlRoot.setLayoutParams(rlRootParams);

			RelativeLayout root = new RelativeLayout(context);
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(width * 1020 / 1280, height * 3 / 4);
			rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.setLayoutParams(rootParams);
			root.setPadding(0, 0, 0, 0);
			root.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bg_landscape.png"));

			RelativeLayout rlTop = new RelativeLayout(context);
			rlTop.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			rlTop.setId(0x1017);
			RelativeLayout.LayoutParams rlTopParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			rlTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlTop.setLayoutParams(rlTopParams);
			// The landscape branch differs from the portrait one only in its sizes and background
			// assets; the ids and sibling rules are the same.
			rlTop.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title_landscape.png",
					scale));

			TextView tvTitle = new TextView(context);
			tvTitle.setText("排行榜");
			tvTitle.setTextSize(20);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleParams);

			RelativeLayout listLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams listlayoutParam = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			listlayoutParam.addRule(RelativeLayout.ABOVE, 0x4009);
			listlayoutParam.addRule(RelativeLayout.BELOW, 0x1017);
			listlayoutParam.setMargins(adapterWidth(40), 0, 0, 0);
			listLayout.setId(0x100B);
			listLayout.setLayoutParams(listlayoutParam);
			RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			listView = new ListView(context);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setSelector(android.R.color.transparent);
			listView.setDivider(null);
			listView.setDividerHeight(5);
			listView.setLayoutParams(listParam);

			LinearLayout rlBottom = new LinearLayout(context);
			rlBottom.setId(0x4009);
			RelativeLayout.LayoutParams rlBottomParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlBottom.setOrientation(LinearLayout.HORIZONTAL);
			rlBottom.setLayoutParams(rlBottomParams);
			rlBottom.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bottom_bg_landscape.png",scale));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LL_MP);
			layoutParams.setMargins(0, adapterWidth(30), 0, adapterWidth(30));
			layoutParams.weight = 1;

			RelativeLayout llClear = new RelativeLayout(context);
			llClear.setGravity(Gravity.CENTER_HORIZONTAL);
			llClear.setLayoutParams(layoutParams);

			RelativeLayout llClose = new RelativeLayout(context);
			llClose.setGravity(Gravity.CENTER_HORIZONTAL);
			llClose.setLayoutParams(layoutParams);

			rlTop.addView(tvTitle);

			rlBottom.addView(llClear);
			rlBottom.addView(llClose);

			listLayout.addView(listView);

			root.addView(listLayout);
			root.addView(rlTop);
			root.addView(rlBottom);

			rlRoot.addView(root);
			this.setContentView(rlRoot);
		}
	}

	private void setFunction() {

	}
}
