/*
 * A GIF given as android:src in XML reaches only the plain ImageView here, while the library's
 * GifImageView loads it as an animated GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView (the real library is an Android-only native
 * AAR): an ImageView that shows a GifDrawable set on it.
 */
public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
