package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's dialogs.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Scales a length given for a 720-pixel-wide design to this screen.
	 */
	protected int adapterWidth(int n) {
		return n * getContext().getResources().getDisplayMetrics().widthPixels / 720;
	}
}
