/*
 * Abstract base; each subclass implements loadImage for a given Context and ImageLoader.
 */
package com.zendenor.xuehu.imageloader;

import android.content.Context;

public abstract class BaseImageLoaderProvider {

    public abstract void loadImage(Context context, ImageLoader imageLoader);

}
