/*
 * Base for list adapters that holds the context and a drawable loader built from it, and scales
 * design lengths to the screen width. setUser hands over the ListView and load-more listener that
 * subclasses can use.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telrelix.gamecenter.sdk.offline.utils.LoadMoreScrollListener;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * Base of the SDK's list adapters.
 */
public abstract class AbsSDKBaseAdapter extends BaseAdapter {

	protected Context mContext;
	protected SDKDrawableUtil util;

	protected ListView listView;
	protected LoadMoreScrollListener loadMoreListener;

	public AbsSDKBaseAdapter(Context context) {
		this.mContext = context;
		this.util = new SDKDrawableUtil(context);
	}

	/**
	 * Scales a length given for a 720-pixel-wide design to this screen.
	 */
	protected int adapterWidth(int n) {
		// Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen, 100
		// becomes 100*1080/720 = 150.
		return n * mContext.getResources().getDisplayMetrics().widthPixels / 720;
	}

	public void setUser(ListView listView, LoadMoreScrollListener loadMoreListener) {
		this.listView = listView;
		this.loadMoreListener = loadMoreListener;
	}
}
