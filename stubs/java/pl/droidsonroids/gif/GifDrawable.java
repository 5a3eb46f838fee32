/*
 * Decodes the whole file in Java at construction and keeps every frame as its own full-size
 * bitmap, where android-gif-drawable decodes natively, one frame at a time, into a single buffer
 * bitmap. Animation starts in the constructor and is driven by a Handler on the main looper.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable (the real library is an Android-only native
 * AAR). It decodes every frame of the GIF file in Java (LZW, local/global colour tables,
 * transparency, interlacing, disposal) and shows them in turn with each frame's delay.
 */
public class GifDrawable extends Drawable implements Runnable {
	private final Bitmap[] frames;
	private final int[] delays;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int current;
	private boolean recycled;

	public GifDrawable(String filePath) throws IOException {
		this(new File(filePath));
	}

	public GifDrawable(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
		} finally {
			in.close();
		}
		Decoder decoder = new Decoder(data);
		frames = decoder.frames.toArray(new Bitmap[0]);
		delays = new int[frames.length];
		for (int i = 0; i < delays.length; i++) {
			delays[i] = decoder.delays.get(i);
		}
		if (frames.length > 1) {
			handler.postDelayed(this, delays[0]);
		}
	}

	/** Shows the next frame and schedules the one after. */
	@Override
	public void run() {
		if (recycled) {
			return;
		}
		// Loops forever, because the NETSCAPE loop count is never read, while the library stops
		// after the file's loop count.
		current = (current + 1) % frames.length;
		invalidateSelf();
		handler.postDelayed(this, delays[current]);
	}

	/**
	 * There is no start, stop or loop-count control as in the library, so recycle is the only way
	 * to halt the animation here.
	 */
	public void recycle() {
		recycled = true;
		handler.removeCallbacks(this);
		for (Bitmap frame : frames) {
			frame.recycle();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!recycled) {
			canvas.drawBitmap(frames[current], null, getBounds(), paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return frames[0].getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return frames[0].getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	/** Reads the GIF blocks and builds one full-size ARGB bitmap per frame. */
	private static final class Decoder {
		final java.util.List<Bitmap> frames = new java.util.ArrayList<Bitmap>();
		final java.util.List<Integer> delays = new java.util.ArrayList<Integer>();
		private final byte[] d;
		private int p;

		Decoder(byte[] data) throws IOException {
			d = data;
			if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') {
				throw new IOException("not a GIF");
			}
			p = 6;
			int width = u16(), height = u16(), flags = u8();
			p += 2;
			int[] global = (flags & 0x80) != 0 ? table(2 << (flags & 7)) : null;
			int[] canvas = new int[width * height];
			int delay = 100, transparent = -1, dispose = 0;
			while (p < d.length) {
				int block = u8();
				if (block == 0x21) {
					int label = u8();
					if (label == 0xF9) {
						p++;
						int f = u8();
						delay = u16() * 10;
						int t = u8();
						transparent = (f & 1) != 0 ? t : -1;
						dispose = (f >> 2) & 7;
					}
					skipBlocks();
				} else if (block == 0x2C) {
					int ix = u16(), iy = u16(), iw = u16(), ih = u16(), f = u8();
					int[] colors = (f & 0x80) != 0 ? table(2 << (f & 7)) : global;
					byte[] pixels = lzw(u8(), iw * ih);
					int[] before = dispose == 3 ? canvas.clone() : null;
					for (int row = 0; row < ih; row++) {
						int y = iy + ((f & 0x40) != 0 ? interlaced(row, ih) : row);
						for (int x = 0; x < iw && y < height; x++) {
							int index = pixels[row * iw + x] & 0xFF;
							if (index != transparent && ix + x < width && colors != null && index < colors.length) {
								canvas[y * width + ix + x] = colors[index];
							}
						}
					}
					frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
					delays.add(delay <= 10 ? 100 : delay);
					if (dispose == 2) {
						for (int row = iy; row < iy + ih && row < height; row++) {
							for (int x = ix; x < ix + iw && x < width; x++) {
								canvas[row * width + x] = 0;
							}
						}
					} else if (before != null) {
						canvas = before;
					}
					delay = 100;
					transparent = -1;
					dispose = 0;
				} else {
					break;
				}
			}
			if (frames.isEmpty()) {
				throw new IOException("no frames");
			}
		}

		private int u8() {
			return p < d.length ? d[p++] & 0xFF : 0;
		}

		private int u16() {
			return u8() | (u8() << 8);
		}

		private int[] table(int size) {
			int[] colors = new int[size];
			for (int i = 0; i < size; i++) {
				colors[i] = 0xFF000000 | (u8() << 16) | (u8() << 8) | u8();
			}
			return colors;
		}

		private void skipBlocks() {
			int n;
			while ((n = u8()) > 0) {
				p += n;
			}
		}

		private static int interlaced(int row, int h) {
			int[] start = {0, 4, 2, 1}, step = {8, 8, 4, 2};
			for (int pass = 0; pass < 4; pass++) {
				int rows = (h - start[pass] + step[pass] - 1) / step[pass];
				if (row < rows) {
					return start[pass] + row * step[pass];
				}
				row -= rows;
			}
			return 0;
		}

		/** Decodes the image's LZW sub-blocks into colour indexes. */
		private byte[] lzw(int minSize, int count) {
			byte[] out = new byte[count];
			short[] prefix = new short[4096];
			byte[] suffix = new byte[4096];
			byte[] stack = new byte[4097];
			int clear = 1 << minSize, end = clear + 1, avail = clear + 2;
			int size = minSize + 1, mask = (1 << size) - 1, old = -1, first = 0;
			for (int i = 0; i < clear; i++) {
				suffix[i] = (byte) i;
			}
			int bits = 0, datum = 0, o = 0, n;
			boolean done = false;
			while ((n = u8()) > 0) {
				int blockEnd = p + n;
				while (p < blockEnd && p < d.length) {
					datum |= (d[p++] & 0xFF) << bits;
					bits += 8;
					while (!done && bits >= size) {
						int code = datum & mask;
						datum >>>= size;
						bits -= size;
						if (code == clear) {
							size = minSize + 1;
							mask = (1 << size) - 1;
							avail = clear + 2;
							old = -1;
						} else if (code == end || code > avail) {
							done = true;
						} else if (old == -1) {
							if (o < count) {
								out[o++] = suffix[code];
							}
							old = first = code;
						} else {
							int in = code, top = 0;
							if (code == avail) {
								stack[top++] = (byte) first;
								code = old;
							}
							while (code >= clear) {
								stack[top++] = suffix[code];
								code = prefix[code];
							}
							first = suffix[code] & 0xFF;
							stack[top++] = (byte) first;
							if (avail < 4096) {
								prefix[avail] = (short) old;
								suffix[avail] = (byte) first;
								avail++;
								if ((avail & mask) == 0 && avail < 4096) {
									size++;
									mask += avail;
								}
							}
							old = in;
							while (top > 0 && o < count) {
								out[o++] = stack[--top];
							}
						}
					}
				}
				p = blockEnd;
			}
			return out;
		}
	}
}
