/*
 * Handed an ImageView so the caller can apply an image to it.
 */
package com.lorvotra.pictures.helper;

import android.widget.ImageView;

/**
 * 图片显示回调
 */
public interface ImageCallback {
    public void apply(ImageView img) ;
}
