/*
 * Binds the online wallpaper list to ListView rows and keeps the rows in step with two feeds:
 * download changes from the download queue, and favourite changes of data type 1. Each row is
 * inflated once with a ViewHolder and rebound when it is reused. Its two icons carry the row
 * position as their tag, so one shared click listener per icon can find the entity. Download
 * batches go as message 1 to WallpaperHandler on the main looper, and favourite changes only post
 * a redraw there.
 */
package com.lorvotra.pictures.adapter;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.database.DataChangeListener;
import com.lorvotra.pictures.database.FavoriteManager;
import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.WallpaperEntity;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.view.CustomProgressBar;
import com.lorvotra.pictures.view.MessageDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of online wallpapers: thumbnail, title, favourite mark and a download button with its
 * progress. Download batches reach the rows through WallpaperHandler on the main looper.
 */
public class WallpaperAdapter extends BaseAdapter implements DownloadCallback, DataChangeListener {

	/**
	 * Used for inflating rows, building the confirm dialog and starting downloads.
	 */
	final Context context;
	final ListView listView;
	private final int rowLayout;
	/**
	 * Replaced, not copied, by setData, so the caller's list is read directly on every bind.
	 */
	List<WallpaperEntity> entities = new ArrayList<WallpaperEntity>();
	/**
	 * Bound to the main looper, so whatever it runs may touch the views even when the callbacks
	 * below arrive on other threads.
	 */
	private final WallpaperHandler handler = new WallpaperHandler(this, Looper.getMainLooper());
	private final EntityClickListener favoriteListener = new EntityClickListener(this);
	private final View.OnClickListener downloadListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the position set in getView, so this reads the entity the row shows now,
			// not the one it was inflated for.
			onDownloadClick(entities.get((Integer) v.getTag()));
		}
	};

	public WallpaperAdapter(Context context, ListView listView, int rowLayout) {
		this.context = context;
		this.listView = listView;
		this.rowLayout = rowLayout;
		// Registration happens in the constructor, so updates can arrive before setData has
		// replaced the empty list.
		DownloadHelper.addListener(this);
		// Type 1 is the data type that FavoriteManager.processEntities reports.
		FavoriteManager.addListener(1, this);
	}

	public void setData(List<WallpaperEntity> list) {
		entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen by the caller and must contain title, icon, status_icon,
			// action_icon and progress, or the casts and the listener setup fail.
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.action_icon);
			holder.progressBar = (CustomProgressBar) convertView.findViewById(R.id.progress);
			// The listeners are attached once per inflated row; only the tags change when the row
			// is reused.
			holder.statusIcon.setOnClickListener(favoriteListener);
			holder.actionIcon.setOnClickListener(downloadListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WallpaperEntity entity = entities.get(position);
		// The tags are set on every bind because a recycled row may last have shown another
		// position.
		holder.statusIcon.setTag(position);
		holder.actionIcon.setTag(position);
		// The thumbnail is requested at 180 by 135 and shows blank_thumbnail_icon until it loads.
		BitmapResources.getInstance().loadImage(entity.getThumbPath(), holder.icon, 180, 135, R.drawable.blank_thumbnail_icon, true);
		bindView(entity, holder);
		return convertView;
	}

	/** Shows the entity's title, favourite mark and download state on the row. */
	static void bindView(WallpaperEntity entity, ViewHolder holder) {
		holder.title.setText(entity.getTitle());
		holder.statusIcon.setImageResource(FavoriteManager.isFavorite(entity) ? R.drawable.favorite_on : R.drawable.favorite_off);
		DownloadState state = entity.getDownloadStatus();
		boolean running = state == DownloadState.STATE_WAITING || state == DownloadState.STATE_PREPARE
				|| state == DownloadState.STATE_DOWNING;
		// A paused download keeps its bar visible so the user sees how far it got; finished,
		// failed and new ones hide it.
		holder.progressBar.setVisibility(running || state == DownloadState.STATE_PAUSE ? View.VISIBLE : View.GONE);
		// The product is taken in long before dividing, so large byte counts do not overflow int.
		// For example, 512 of 2048 bytes gives 25. An unknown length of 0 shows 0.
		holder.progressBar.setProgress(entity.getContentLength() > 0
				? (int) (100L * entity.getCurrentLength() / entity.getContentLength()) : 0);
		// Finished and failed take priority, then any running state, and everything else (new or
		// paused) shows the start icon.
		holder.actionIcon.setImageResource(state == DownloadState.STATE_FINISH ? R.drawable.download_done
				: state == DownloadState.STATE_FAILED ? R.drawable.download_failed
						: running ? R.drawable.download_running : R.drawable.download_start);
	}

	/**
	 * A finished or failed download asks before it starts again; a new or paused one starts. The
	 * download queue gets a copy, whose states come back to the row through WallpaperHandler.
	 */
	void onDownloadClick(WallpaperEntity entity) {
		DownloadState state = entity.getDownloadStatus();
		// The copy goes to the queue so the adapter's entity is not changed by the download
		// thread.
		MulitDownloadBean bean = entity.copy();
		if (state == DownloadState.STATE_FINISH || state == DownloadState.STATE_FAILED) {
			MessageDialogBuilder builder = new MessageDialogBuilder(context)
					.setMessage(context.getString(R.string.download_again, entity.getTitle()))
					.setPositiveListener(new BeanDownloadClickListener(this, bean))
					.setNegativeListener(new CloseDialogListener(this));
			builder.setDefaultPositiveText();
			builder.setDefaultNegativeText();
			builder.create().show();
		} else if (state == DownloadState.STATE_INIT || state == DownloadState.STATE_PAUSE) {
			AppUtils.startDownload(context, bean, false,
					new BeanDownloadToastRunnable(new BeanDownloadClickListener(this, bean)));
		}
	}

	@Override
	public void onListChanged(List<MulitDownloadBean> beans) {
		// Message 1 carries only the beans that accept let through.
		handler.obtainMessage(1, beans).sendToTarget();
	}

	@Override
	public boolean accept(MulitDownloadBean bean) {
		// Rejects file type 112, so batches for other download kinds never reach these rows.
		return bean.getFileType() != 112;
	}

	@Override
	public void onDataChanged(int dataType, int changeType, Object[] objs) {
		// Posted rather than run directly, so the redraw happens on the main looper whatever
		// thread reports the change.
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}
}
