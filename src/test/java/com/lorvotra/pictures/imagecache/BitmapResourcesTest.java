/*
 * Tests BitmapResources against a StubServer serving a temp directory. load() puts an image into a
 * new ImageView and polls until a RecyclingBitmapDrawable replaces the placeholder. The tests then
 * count server requests to tell network fetches apart from memory and disk cache hits. The second
 * test serves a PNG with corrupted pixel data and calls processBitmap directly, off the main
 * thread.
 */
package com.lorvotra.pictures.imagecache;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lorvotra.pictures.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapResourcesTest {
	private StubServer server;
	private File data;

	@Before
	public void setUp() throws Exception {
		data = Files.createTempDirectory("images").toFile();
		server = new StubServer(0, data);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Loads the URL into a new view and waits until the image replaced the placeholder. */
	private static BitmapDrawable load(String url) throws InterruptedException {
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		BitmapResources.getInstance().loadImage(url, view, 90, 90, R.drawable.picture_icon, true);
		// At most 100 rounds of 20 ms sleep and 50 ms of looper time, about 2 s, before the
		// assertion below fails.
		for (int i = 0; i < 100 && !(view.getDrawable() instanceof RecyclingBitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(view.getDrawable() instanceof RecyclingBitmapDrawable);
		return (BitmapDrawable) view.getDrawable();
	}

	@Test
	public void anImageIsFetchedOnceThenComesFromTheMemoryOrDiskCache() throws Exception {
		String url = "http://" + server.domain() + "/images/3_thumb.png";
		BitmapDrawable first = load(url);
		// 180x135 sampled down towards 90x90
		assertEquals(90, first.getBitmap().getWidth());
		// The same drawable object on the second load means it came from the memory cache.
		assertEquals(first, load(url));
		BitmapResources.getInstance().getImageCache().clearCache();
		// After clearCache the image is still 90 wide, the server saw the path only once, and the
		// disk file exists. So clearCache left the disk copy, and the third load decoded that
		// copy.
		assertEquals(90, load(url).getBitmap().getWidth());
		assertEquals(1, Collections.frequency(server.requests, "/images/3_thumb.png"));
		assertTrue(new File(BitmapResources.getInstance().getImageCache().getDiskFile(url).getPath()).isFile());
	}

	@Test
	public void aDamagedImageEndsItsLoadWithNoBitmap() throws Exception {
		// A PNG whose header reads but whose pixel data is broken
		File file = new File(data, "files/damaged.png");
		file.getParentFile().mkdirs();
		ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
		byte[] png = Files.readAllBytes(file.toPath());
		// ISO-8859-1 maps each byte to one char, so indexOf gives the byte offset; adding 4 skips
		// the chunk name to the start of the compressed data.
		int idat = new String(png, "ISO-8859-1").indexOf("IDAT") + 4;
		// Overwriting 10 bytes of compressed data breaks decoding while the signature and header
		// chunk stay readable.
		java.util.Arrays.fill(png, idat, idat + 10, (byte) 0xFF);
		Files.write(file.toPath(), png);
		String url = "http://" + server.domain() + "/files/damaged.png";
		// Running on another thread with a 20 s limit makes a hang fail with TimeoutException
		// instead of blocking the test; the result must be null.
		assertNull(CompletableFuture.supplyAsync(() -> BitmapResources.getInstance().processBitmap(url, 90, 90, null, true, true, true))
				.get(20, TimeUnit.SECONDS));
	}
}
