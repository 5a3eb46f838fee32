/*
 * An ImageView that sizes itself to a fixed target width and to the image's aspect ratio whenever
 * a bitmap or drawable is set. It replaces its layout params with RelativeLayout params and crops
 * the image to the centre. setTargetWidth must be called first, because the width starts at 0,
 * which gives a box of zero size.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class FunnypicImageView extends ImageView {

	private int targetWidth;

	public FunnypicImageView(Context context) {
		super(context);
	}

	public FunnypicImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setTargetWidth(int targetWidth) {
		this.targetWidth = targetWidth;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap is ignored completely, so the image that was shown before stays shown.
		if (bm != null) {
			try {
				float initWidth = bm.getWidth();
				float initHeight = bm.getHeight();
				// Keeps the aspect ratio: a 400x300 bitmap with a target width of 720 gives a
				// height of (int)(300*720/400) = 540.
				int height = (int) (initHeight * targetWidth / initWidth);
				setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, height));
				setScaleType(ScaleType.CENTER_CROP);
				super.setImageBitmap(bm);
			} catch (Exception e) {
		}
		// Runs after the try even when sizing threw, so the parent is asked to lay out again for
		// any non-null bitmap.
		if (getParent() != null) {
			getParent().requestLayout();
		}
		}
	}

	@Override  
	public void setImageDrawable(Drawable drawable) {  
		// A null drawable is also ignored: the size does not change, the superclass is not called
		// and no relayout is requested.
		if (drawable != null) {
			try {
				float initWidth = drawable.getIntrinsicWidth();
				float initHeight = drawable.getIntrinsicHeight();
				int height = (int) (initHeight * targetWidth / initWidth);
				setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, height));
				setScaleType(ScaleType.CENTER_CROP);
				super.setImageDrawable(drawable);
			} catch (Exception e) {
			}
			if (getParent() != null) {
				getParent().requestLayout();
			}
		}
	}
}
