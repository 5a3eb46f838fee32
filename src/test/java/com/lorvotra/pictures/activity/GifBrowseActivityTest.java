/*
 * Robolectric test of the GIF viewer, plus static helpers the other activity tests reuse. writeGif
 * builds a multi-frame GIF with ImageIO, one solid colour per frame. layout forces a 480x800
 * measure and layout of an activity's window, and screen draws that window into a bitmap and saves
 * it as a PNG. The test writes a red then blue GIF where a download bean points, opens the viewer,
 * and checks the centre pixel before and after the looper advances.
 */
package com.lorvotra.pictures.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifBrowseActivityTest {

	/** Writes an animated GIF whose frames are filled with the given RGB colours. */
	static void writeGif(File file, int... colors) throws Exception {
		file.getParentFile().mkdirs();
		// Takes the first GIF writer ImageIO offers; a sequence lets one file carry several
		// frames.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			// Null stream metadata and null per-frame metadata leave all GIF settings to the
			// writer's defaults.
			writer.prepareWriteSequence(null);
			for (int color : colors) {
				BufferedImage frame = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 40; x++) {
					for (int y = 0; y < 30; y++) {
						frame.setRGB(x, y, color);
					}
				}
				writer.writeToSequence(new javax.imageio.IIOImage(frame, null, null), null);
			}
			writer.endWriteSequence();
		}
	}

	/** Draws the activity's window at 480x800, writes it to target/screens/NAME.png, returns it. */
	static Bitmap screen(Activity activity, String name) throws Exception {
		View root = layout(activity);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Both specs are EXACTLY, so the decor view is sized to 480x800 whatever its content asks
		// for. Without this, views have no size and grids have no children.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	@Test
	public void aDownloadedGifPlaysItsFramesAndBackCloses() throws Exception {
		MulitDownloadBean bean = new MulitDownloadBean();
		bean.setFileType(112);
		bean.setPath(StoragePaths.imageDir);
		bean.setFileName("dance.gif");
		// The file goes exactly where the bean's path plus file name point, which is where the
		// viewer loads from.
		writeGif(new File(bean.getPath() + bean.getFileName()), 0xFF0000, 0x0000FF);
		Intent intent = new Intent().putExtra("entity", bean);
		GifBrowseActivity activity = Robolectric.buildActivity(GifBrowseActivity.class, intent).setup().get();
		// Waits up to 100 rounds of 20 ms plus a looper drain for the decoded drawable to appear.
		for (int i = 0; i < 100 && activity.gifView.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap first = screen(activity, "gif-viewer");
		// The centre of the 480x800 window shows the first, red frame at full alpha.
		assertEquals(0xFFFF0000, first.getPixel(240, 400));
		// Advancing the looper 100 ms moves the animation on to the blue frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0xFF0000FF, screen(activity, "gif-viewer-2").getPixel(240, 400));

		activity.findViewById(R.id.gif_browse_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
