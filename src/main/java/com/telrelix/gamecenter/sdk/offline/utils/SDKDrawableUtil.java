/*
 * Decodes PNG images from the class loader's resources, so from inside the jar. It wraps them as
 * drawables tied to the context's resources, either at their own size or scaled.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Loads the PNG images that the SDK's jar holds.
 */
public class SDKDrawableUtil {

	private Context context;

	public SDKDrawableUtil(Context context) {
		this.context = context;
	}

	/**
	 * path is a class-loader resource path, such as "assets/mail/draw_mail_bg.png".
	 */
	public BitmapDrawable getDrawable(String path) {
		return new BitmapDrawable(context.getResources(), load(path));
	}

	public BitmapDrawable getDrawable(String path, float scale) {
		Bitmap bitmap = load(path);
		// Width and height are rounded separately, with filtering: a 99x50 image at scale 1.5
		// becomes 149x75.
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap,
				Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
	}

	private Bitmap load(String path) {
		return BitmapFactory.decodeStream(SDKDrawableUtil.class.getClassLoader().getResourceAsStream(path));
	}
}
