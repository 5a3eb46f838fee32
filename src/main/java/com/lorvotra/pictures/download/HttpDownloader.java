/*
 * Runs one download per worker message. It checks the wifi-only setting and moves the bean through
 * prepare, downloading and then finish or failed, always through holder.advance so that a pause or
 * removal made elsewhere stops it. The file is resumed with a Range header from its current
 * length, and each buffer read is written, timed and reported to DownloadHandler. Buffers come
 * from a shared pool and are always returned; an unread response body is drained on a background
 * task.
 */
package com.lorvotra.pictures.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpClientFactory;
import com.lorvotra.pictures.util.CrashLogger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs the downloads of the worker thread, one per message: a GET of the bean's URL into path +
 * fileName, with a Range request for the rest when part of the file is already written.
 */
final class HttpDownloader implements Handler.Callback {
	final DownloadHandlerHolder holder;

	HttpDownloader(DownloadHandlerHolder holder) {
		this.holder = holder;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		final MulitDownloadBean bean = (MulitDownloadBean) msg.obj;
		// Without wifi the bean is parked as paused with the wait-for-wifi flag; it is not retried
		// here.
		if (holder.wifiOnly && !isWifi(holder.context)) {
			// 仅WiFi下载：等待WiFi
			holder.advance(bean, DownloadState.STATE_PAUSE.code | ChildDownloadState.CHILD_PAUSE_WAIT_WIFI.flagValue);
		} else if (holder.advance(bean, DownloadState.STATE_PREPARE.code)) {
			download(bean);
		}
		return true;
	}

	private void download(MulitDownloadBean bean) {
		final File file = new File(bean.getPath() + bean.getFileName());
		final DownloadBufferPool pool = DownloadBufferPool.getInstance();
		final BufferHolder bufferHolder = pool.acquire();
		HttpEntity entity = null;
		ChunkFile out = null;
		try {
			// Creates the target folder; an existing folder is left as it is.
			file.getParentFile().mkdirs();
			// The bytes already on disk decide the resume point. For example, 4096 bytes sends
			// "bytes=4096-".
			long start = file.length();
			final HttpGet get = new HttpGet(bean.getDownloadUrl());
			if (start > 0) {
				get.addHeader("Range", "bytes=" + start + "-");
			}
			final HttpResponse response = HttpClientFactory.createClient(holder.context).execute(get);
			entity = response.getEntity();
			final int status = response.getStatusLine().getStatusCode();
			// 200 means the server sent the whole file, so writing starts over at 0 and
			// setLength(0) truncates the old bytes.
			if (status == HttpStatus.SC_OK) {
				// 服务器不支持断点，从头下载
				start = 0;
			} else if (status != HttpStatus.SC_PARTIAL_CONTENT) {
				throw new DownloadException("HTTP " + status);
			}
			out = new ChunkFile(file, "rw");
			out.setLength(start);
			out.seek(start);
			bean.setCurrentLength((int) start);
			// The total is what is on disk plus what is still to come, for example 4096 + 6000 =
			// 10096.
			bean.setContentLength((int) (start + entity.getContentLength()));
			// Checked after the response arrives, since the user may have paused during the
			// request.
			if (!holder.advance(bean, DownloadState.STATE_DOWNING.code)) {
				throw new DownloadStoppedException();
			}
			final SpeedCalculator speedMonitor = holder.getSpeedMonitor();
			speedMonitor.reset();
			final InputStream in = entity.getContent();
			long time = System.nanoTime();
			while ((bufferHolder.length = in.read(bufferHolder.buffer)) != -1) {
				// Each buffer rechecks the state that pause or remove changes from another thread,
				// so the download stops within one read.
				if (bean.getDownloadStatus() != DownloadState.STATE_DOWNING) {
					throw new DownloadStoppedException();
				}
				out.writeBytes(bufferHolder.buffer, bufferHolder.length);
				final long now = System.nanoTime();
				bean.setSpeed(speedMonitor.addSample(now - time, bufferHolder.length));
				time = now;
				// Progress is notified for every buffer; DownloadHandler merges these into one
				// copy per batch.
				bean.setCurrentLength(bean.getCurrentLength() + bufferHolder.length);
				holder.handler.notifyChanged(bean);
			}
			// Cleared once the body is fully read, so finally does not drain it again.
			entity = null;
			holder.advance(bean, DownloadState.STATE_FINISH.code);
		} catch (DownloadStoppedException e) {
			// Paused or removed: its state is set already.
		} catch (Exception e) {
			CrashLogger.logException(e);
			// Any other error marks the bean failed, unless it was paused or removed meanwhile.
			holder.advance(bean, DownloadState.STATE_FAILED.code);
		} finally {
			if (entity != null) {
				// The rest of the answer is read off this thread, so the next download need not wait.
				BackgroundTask.runTask(new ConsumeEntityRunnable(this, entity), true);
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				CrashLogger.logException(e);
			}
			// Released on every path, so the pool does not run out of buffers.
			pool.release(bufferHolder);
		}
	}

	private static boolean isWifi(Context context) {
		final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
