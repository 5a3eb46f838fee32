/*
 * Full-screen GIF viewer. onCreate reads a MulitDownloadBean from the "entity" intent extra and
 * runs GifLoadTask in the background. That task receives the activity and can reach gifView, bean
 * and handler through their package-private fields. Closing by the back button or by finish
 * recycles the GifDrawable and replaces the exit transition with the no-change animation.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.http.BackgroundTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifBrowseActivity extends BaseActivity implements OnClickListener {
	private ImageView backButton;
	GifImageView gifView;
	MulitDownloadBean bean;
	Handler handler = new Handler();

	@Override
	public void finish() {
        super.finish();
		if (gifView != null) {
			// The cast expects the view to hold a GifDrawable or nothing, and a null drawable is
			// skipped.
			final GifDrawable drawable = (GifDrawable) gifView.getDrawable();
			if (drawable != null) {
				drawable.recycle();
			}
		}
        // Passes the same no-change animation for enter and exit, so the screen closes without a
        // visible transition.
        overridePendingTransition(R.anim.activity_nochange, R.anim.activity_nochange);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gif_browse_back:
			if (gifView != null) {
				final GifDrawable drawable = (GifDrawable) gifView.getDrawable();
				if (drawable != null) {
					drawable.recycle();
				}
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_gif);

		gifView = (GifImageView) findViewById(R.id.image_gif);
		backButton = (ImageView) findViewById(R.id.gif_browse_back);
		backButton.setOnClickListener(this);
		
		bean = (MulitDownloadBean) getIntent().getParcelableExtra("entity");
		BackgroundTask.runTask(new GifLoadTask(this), true);
	}
}
