package com.telrelix.gamecenter.sdk.offline.utils;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Calls its callback, the loader of the next page, when the list comes to rest showing its last
 * row.
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	private Runnable callback;

	public LoadMoreScrollListener(Runnable callback, BaseAdapter adapter) {
		this.callback = callback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && callback != null
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			callback.run();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
