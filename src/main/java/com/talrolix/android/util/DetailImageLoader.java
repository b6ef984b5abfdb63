/*
 * Adds nothing to ImageLoader, so it shares the static cache and thread pool with every other
 * loader.
 */
package com.talrolix.android.util;

import android.content.Context;

/** The image loader of the event details screen. */
public class DetailImageLoader extends ImageLoader {

	public DetailImageLoader(Context context) {
		super(context);
	}
}
