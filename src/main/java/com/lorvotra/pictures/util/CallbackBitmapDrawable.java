package com.lorvotra.pictures.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A BitmapDrawable that keeps a reference to the task that will eventually set it on an ImageView.
 * 维护一个到ImageLoadTask的弱引用
 */
final class CallbackBitmapDrawable extends BitmapDrawable {
    /**
     * The reference is weak, so a drawable still shown in an ImageView does not keep its task
     * alive. getTask() returns null once the task is collected.
     */
    private final WeakReference<ImageLoadTask> taskRef;

    /**
     * Constructor for the CallbackBitmapDrawable.
     * 
     * @param res
     * @param bitmap
     * @param task
     */
    public CallbackBitmapDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
        super(res, bitmap);
        // Keep a reference to the task
        taskRef = new WeakReference<ImageLoadTask>(task);
    }

    /**
     * @return The task currently attached to this ImageView
     */
    public final ImageLoadTask getTask() {
        return taskRef.get();
    }
}
