/*
 * Turns a list of Rank entries into list rows built entirely in code: a rank badge or rank number
 * at the left, the username centred and the score at the right. getItemViewType splits rows into
 * two kinds by rank number, so a recycled row always already holds the matching rank view. getView
 * builds a RelativeLayout and an Item holder for a new row, stores the holder as the row's tag,
 * then binds the text and images on every call.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.models.Rank;

import java.util.ArrayList;

public class RankListAdapter extends AbsSDKBaseAdapter {

	/**
	 * The constructor replaces this with the caller's list, which may be null; getCount treats
	 * null as an empty list.
	 */
	private ArrayList<Rank> rankList = new ArrayList<Rank>();

	private final int RL_W = RelativeLayout.LayoutParams.WRAP_CONTENT;
	private final int RL_M = RelativeLayout.LayoutParams.MATCH_PARENT;

	private final int LL_W = LinearLayout.LayoutParams.WRAP_CONTENT;
	private final int LL_M = LinearLayout.LayoutParams.MATCH_PARENT;

	public RankListAdapter(Context context, ArrayList<Rank> rankList) {
		super(context);
		this.rankList = rankList;
	}

	@Override
	public int getCount() {
		return rankList == null ? 0 : rankList.size();
	}

	@Override
	public Rank getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than identifying a
		// particular Rank.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
		return 2;
	}

	/**
	 * Badge rows and number rows are two view types, so a row is only recycled for its own kind.
	 */
	@Override
	public int getItemViewType(int position) {
		// Rank 1 or 2 (or anything lower) gives type 0; rank 3 and above gives type 1.
		return getItem(position).getRankNum() <= 2 ? 0 : 1;
	}

	/**
	 * Reassigned at the start of every getView call, so it only holds the holder for the row being
	 * bound.
	 */
	private Item item = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Rank rank = rankList.get(position);
		this.item = new Item();

		if (convertView == null) {

			RelativeLayout view = new RelativeLayout(mContext);

			RelativeLayout.LayoutParams ivRankParam = new RelativeLayout.LayoutParams(RL_W, RL_W);
			// This one params object goes to whichever rank view is created below, badge or
			// number.
			ivRankParam.setMargins(adapterWidth(50), adapterWidth(50), 0, adapterWidth(50));
			ivRankParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			// the top ranks get an image badge, the others a numeric label
			if (rank.getRankNum() <= 2) {
				this.item.ivRank = new ImageView(mContext);
				this.item.ivRank.setLayoutParams(ivRankParam);
			} else {
				this.item.tvRank = new TextView(mContext);
				this.item.tvRank.setLayoutParams(ivRankParam);
			}

			this.item.tvName = new TextView(mContext);
			RelativeLayout.LayoutParams tvNameParam = new RelativeLayout.LayoutParams(RL_W, RL_W);
			tvNameParam.setMargins(0, adapterWidth(50), 0, adapterWidth(50));
			tvNameParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.item.tvName.setLayoutParams(tvNameParam);

			this.item.tvScore = new TextView(mContext);
			RelativeLayout.LayoutParams tvScoreParam = new RelativeLayout.LayoutParams(RL_W, RL_W);
			tvScoreParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.item.tvScore.setLayoutParams(tvScoreParam);
			// The margins are set after the params are attached, which still works because the
			// view holds this same params object and reads it at its next layout.
			tvScoreParam.setMargins(0, adapterWidth(50), adapterWidth(50), adapterWidth(50));

			// Only the rank view created above is added; the holder's other rank field stays null
			// for this row.
			view.addView(rank.getRankNum() <= 2 ? this.item.ivRank : this.item.tvRank);
			view.addView(this.item.tvName);
			view.addView(this.item.tvScore);

			convertView = view;
			// The holder is kept as the tag so a recycled row is rebound without rebuilding its
			// children.
			convertView.setTag(this.item);
		} else {
			// The row came from the same view type as this position, so the holder has the rank
			// field this branch needs.
			this.item = (Item) convertView.getTag();
		}

		// Same test as getItemViewType. Number rows are zero-padded to two digits, so rank 7 shows
		// "07" and rank 12 shows "12"; every badge row uses the same image.
		if (rank.getRankNum() <= 2) {
			this.item.ivRank.setBackgroundDrawable(util.getDrawable("draw_rank_no1.png"));
		} else {
			// pad single-digit ranks with a leading zero
			this.item.tvRank.setText(rank.getRankNum() < 10 ? ("0" + rank.getRankNum()) : rank.getRankNum() + "");
		}

		this.item.tvName.setText(rank.getUsername());
		this.item.tvScore.setText(String.valueOf(rank.getScore()));

		return convertView;
	}

	/**
	 * Row view holder. Only one of ivRank and tvRank is set: ivRank in badge rows, tvRank in number
	 * rows, and getItemViewType keeps a row to its own kind.
	 */
	public class Item {

		public ImageView ivRank;
		public TextView tvRank;
		public TextView tvName;
		public TextView tvScore;
	}
}
