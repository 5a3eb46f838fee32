/*
 * Drives a ViewPager over items, whose pages are PageHolder fragments, and a bottom bar that
 * describes the item at currentIndex. Selecting the last page calls loadMore, which requests page
 * + 1 on a new thread. For the list source, WallpaperNewDetailListResultTask inserts one ad from
 * the static cachedItems into the page on the UI thread, appends it to items and calls
 * onItemsLoaded. onItemsLoaded counts the page and starts a WallpaperNewDetailLoadThread on a copy
 * of the list. loadItems copies saved download states into the beans, indexes them in downloadMap
 * under its lock, and posts a refresh through handler.
 */
package com.lorvotra.pictures.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.AppRecommendBean;
import com.lorvotra.pictures.fragment.PageHolder;
import com.lorvotra.pictures.helper.AdsLoader;
import com.lorvotra.pictures.helper.WallpaperSetter;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.imagecache.BitmapResources;
import com.lorvotra.pictures.util.AppUtils;
import com.lorvotra.pictures.view.UpdateListener;
import com.lorvotra.pictures.view.VerticalscrollImageView;
import com.lorvotra.pictures.view.VoidCallback;
import com.lorvotra.pictures.view.WallpaperDetailItemImageView;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 壁纸详情: swipes through full-screen wallpapers, opened at the tapped one. Extras: "items" (the
 * wallpapers), "position", and the source of the later pages: "category" and "page" (the pages
 * loaded) of the wallpaper list, or "keyword" for a search. Recommended apps from the ads are mixed
 * into each later page; a tap on one opens its ad page, or installs it when it has none.
 */
public class WallpaperNewDetailActivity extends FragmentActivity implements WallpaperSetter.IWallpaperSetCallback {

	static final String LIST_PATH = "/android/wallpaperDetailList.htm";
	static final String SEARCH_PATH = "/android/search.htm";
	/**
	 * Sent as "size" with every request for a later page.
	 */
	static final int PAGE_SIZE = 10;

	/** Ad items not yet shown; each later page takes one. */
	static final List<MulitDownloadBean> cachedItems = new ArrayList<MulitDownloadBean>();

	/**
	 * Created while the activity is constructed on the main thread, so anything posted to it, such
	 * as the refresh in loadItems, runs on the UI thread.
	 */
	final Handler handler = new Handler();
	Dialog dialog;
	/**
	 * The pager's data: getCount reads its size. Items are appended on the UI thread, followed by
	 * notifyDataSetChanged.
	 */
	final List<MulitDownloadBean> items = new ArrayList<MulitDownloadBean>();
	/** The items by download URL, kept in step with the downloads. */
	final Map<String, MulitDownloadBean> downloadMap = new HashMap<String, MulitDownloadBean>();
	/**
	 * The index in items of the page shown; the bar, the preview and performAction all read it.
	 */
	int currentIndex;
	boolean fullscreen;
	/** The page holders by position, for the page and visibility listeners. */
	SparseArray<Object> fragments = new SparseArray<Object>();
	View bottomBar;
	PagerAdapter adapter;
	private ViewPager pager;
	private View moreLoading;
	private TextView titleView;
	private Button actionButton;
	private View previewButton;
	private String category;
	private String keyword;
	/**
	 * Pages already loaded; the next request asks for page + 1.
	 */
	private int page;
	/**
	 * Keeps a second request from starting while one is pending; hideLoading clears it.
	 */
	private boolean loading;

	/** The intent that opens the pager at the items' position, "page" pages of the source loaded. */
	public static Intent intent(Context context, List<? extends MulitDownloadBean> items, int position, int page) {
		// Copies the items into an ArrayList, because the extra needs one. The items must be
		// Parcelable.
		return new Intent(context, WallpaperNewDetailActivity.class)
				.putParcelableArrayListExtra("items", new ArrayList<MulitDownloadBean>(items))
				.putExtra("position", position).putExtra("page", page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_new_detail);
		Intent intent = getIntent();
		category = intent.getStringExtra("category");
		keyword = intent.getStringExtra("keyword");
		page = intent.getIntExtra("page", 1);
		List<MulitDownloadBean> list = intent.getParcelableArrayListExtra("items");
		items.addAll(list);
		currentIndex = intent.getIntExtra("position", 0);
		bottomBar = findViewById(R.id.detail_bottom_bar);
		moreLoading = findViewById(R.id.detail_more_loading);
		titleView = (TextView) findViewById(R.id.detail_title);
		actionButton = (Button) findViewById(R.id.detail_action);
		actionButton.setOnClickListener(new WallpaperNewDetailClickListener(this));
		previewButton = findViewById(R.id.detail_preview);
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WallpaperNewDetailActivity.this, WallpaperNewSetActivity.class).putExtra("entity",
						items.get(currentIndex)));
			}
		});
		adapter = new DetailAdapter();
		pager = (ViewPager) findViewById(R.id.detail_pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				refreshData(WallpaperNewDetailActivity.this);
				// Fires on the last page: with 10 items, selecting index 9 loads more.
				if (position >= items.size() - 1) {
					loadMore();
				}
			}
		});
		pager.setCurrentItem(currentIndex);
		DownloadHelper.addListener(new WallpaperNewDetailDownloadListener(this));
		// Passes items itself, so onItemsLoaded doesn't count it as a new page; the "page" extra
		// already counts these items.
		onItemsLoaded(this, items);
		// Ad items arriving from here go to cachedItems for later pages.
		new AdsLoader<Object>(this).loadAds("detail", new WallpaperNewDetailAdsListener(this));
		showTip();
	}

	/** The zoom tip: it fades in, then goes a second later. */
	private void showTip() {
		TextView tip = new TextView(this);
		tip.setText(R.string.detail_zoom_tip);
		tip.setPadding(24, 24, 24, 24);
		dialog = new Dialog(this);
		dialog.setContentView(tip);
		dialog.show();
		Animation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(300);
		fadeIn.setAnimationListener(new WallpaperNewDetailAnimationListener(this));
		tip.startAnimation(fadeIn);
	}

	/** Asks for the next page of the list or the search, unless one is on its way. */
	final void loadMore() {
		if (loading) {
			return;
		}
		loading = true;
		moreLoading.setVisibility(View.VISIBLE);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// For example, when page is 1, the request asks for page 2.
		params.add(new BasicNameValuePair("page", String.valueOf(page + 1)));
		params.add(new BasicNameValuePair("size", String.valueOf(PAGE_SIZE)));
		// A keyword takes precedence over a category. With neither, the plain list is requested.
		if (keyword != null) {
			params.add(new BasicNameValuePair("keyword", keyword));
			new Thread(new HttpRequest(this, SEARCH_PATH, params, new WallpaperNewDetailSearchParser(this), (byte) 0)).start();
		} else {
			if (category != null) {
				params.add(new BasicNameValuePair("category", category));
			}
			new Thread(new HttpRequest(this, LIST_PATH, params, new WallpaperNewDetailListParser(this), (byte) 0)).start();
		}
	}

	static void hideLoading(WallpaperNewDetailActivity activity) {
		// Runs on success and failure alike, so a failed request doesn't block later loadMore
		// calls.
		activity.loading = false;
		activity.moreLoading.setVisibility(View.GONE);
	}

	/** Puts one waiting ad item in the middle of a later page. */
	static void prepareItems(WallpaperNewDetailActivity activity, List<MulitDownloadBean> list) {
		// cachedItems is static, so ads left over from an earlier detail screen can still be used.
		// With no ad waiting, the page stays as it is.
		if (!cachedItems.isEmpty()) {
			// Inserts at the middle: with 10 items the ad goes to index 5 and becomes the sixth of
			// 11.
			list.add(list.size() / 2, cachedItems.remove(0));
		}
	}

	static void onItemsLoaded(WallpaperNewDetailActivity activity, List<MulitDownloadBean> list) {
		// A reference comparison: only lists other than items, meaning later pages, raise the page
		// count.
		if (list != activity.items) {
			activity.page++;
		}
		// The thread gets its own copy, so later changes to the caller's list can't reach its
		// loop.
		new WallpaperNewDetailLoadThread(activity, new ArrayList<MulitDownloadBean>(list)).start();
	}

	/**
	 * Off the main thread: takes each item's download state from the download table, files it by
	 * URL for the download listener, then refreshes the bar.
	 */
	static void loadItems(WallpaperNewDetailActivity activity, List<MulitDownloadBean> list) {
		for (MulitDownloadBean bean : list) {
			MulitDownloadBean saved = AppInstalledChecker.findDownload(activity, bean.getFileUid(), bean.getFileType());
			// A saved state is applied only once the download has left STATE_INIT. A missing or
			// still initial row leaves the bean as it was.
			if (saved != null && saved.getDownloadStatus() != DownloadState.STATE_INIT) {
				saved.copyStateTo(bean);
			}
			// Locked because this runs on the load thread while other code may use the same map.
			synchronized (activity.downloadMap) {
				// The download URL is the key, so a second bean with the same URL replaces the
				// first.
				activity.downloadMap.put(bean.getDownloadUrl(), bean);
			}
		}
		// Views may be touched only on the UI thread, so the refresh goes through handler.
		activity.handler.post(new WallpaperNewDetailRefreshTask(activity));
	}

	/** The bar shows the current item's title and what its action does now. */
	static void refreshData(WallpaperNewDetailActivity activity) {
		// Protects the get below while no items exist. currentIndex must otherwise be within
		// items.
		if (activity.items.isEmpty()) {
			return;
		}
		MulitDownloadBean bean = activity.items.get(activity.currentIndex);
		DownloadState state = bean.getDownloadStatus();
		boolean app = bean instanceof AppRecommendBean;
		activity.titleView.setText(bean.getName());
		activity.previewButton.setVisibility(app ? View.GONE : View.VISIBLE);
		activity.actionButton.setText(app ? R.string.install_app : R.string.set_wallpaper);
		// The button is off only while the download is waiting, preparing or in progress. Every
		// other state, such as init or finish, leaves it usable.
		activity.actionButton.setEnabled(state != DownloadState.STATE_WAITING && state != DownloadState.STATE_PREPARE
				&& state != DownloadState.STATE_DOWNING);
	}

	void showBar() {
		bottomBar.setVisibility(View.VISIBLE);
	}

	void hideBar() {
		bottomBar.setVisibility(View.GONE);
	}

	/**
	 * Opens an app item's ad page in WallpaperAdsWebViewActivity, or installs the app when the ad
	 * has no page; a wallpaper is downloaded when needed and set. The download runs on a
	 * copy: the download listener keeps the shown item in step with it.
	 */
	void performAction() {
		MulitDownloadBean bean = items.get(currentIndex);
		// An app whose urlType is nonzero and whose url is non-empty opens that page; any other
		// app is installed below.
		if (bean instanceof AppRecommendBean && ((AppRecommendBean) bean).getUrlType() != 0
				&& !TextUtils.isEmpty(((AppRecommendBean) bean).getUrl())) {
			startActivity(new Intent(this, WallpaperAdsWebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, ((AppRecommendBean) bean).getUrl()));
			return;
		}
		if (bean instanceof AppRecommendBean) {
			// The toast is posted to the UI thread before the install task starts.
			runOnUiThread(new WallpaperNewDetailToastTask(this));
			new WallpaperNewDetailInstallTask(this).execute();
			return;
		}
		if (bean.getDownloadStatus() != DownloadState.STATE_FINISH) {
			// A copy is downloaded only when the download hasn't finished, so the shown bean
			// changes only through the download listener.
			DownloadHelper.startDownload(this, bean.copy(), false);
		}
		// The setter starts right away, whatever the download state; onWallpaperSet refreshes the
		// bar when it ends.
		WallpaperSetter.getInstance().startTask(bean, null, this);
		refreshData(this);
	}

	@Override
	public void onWallpaperSet(boolean success) {
		refreshData(this);
	}

	/**
	 * The view of the PageHolder at that position: an app item, or the wallpaper with its title bar,
	 * whose zoom and load go to the page and visibility listeners.
	 */
	public View createPage(ViewGroup container, int position) {
		MulitDownloadBean bean = items.get(position);
		Context context = WallpaperNewDetailActivity.this;
		View page;
		if (bean instanceof AppRecommendBean) {
			page = LayoutInflater.from(context).inflate(R.layout.detail_app_item, container, false);
			((TextView) page.findViewById(R.id.detail_app_name)).setText(bean.getName());
			((TextView) page.findViewById(R.id.detail_app_desc)).setText(((AppRecommendBean) bean).getDescription());
			BitmapResources.getInstance().loadImage(((AppRecommendBean) bean).getIcon(),
					(ImageView) page.findViewById(R.id.detail_app_icon), 96, 96, 0, false);
			// A tap on an app page acts like the action button.
			page.setOnClickListener(new WallpaperNewDetailClickListener(WallpaperNewDetailActivity.this));
		} else {
			page = new VerticalscrollImageView(context);
			final View progress = page.findViewById(R.id.detail_loading);
			WallpaperDetailItemImageView image = (WallpaperDetailItemImageView) page.findViewById(R.id.detail_image);
			((TextView) page.findViewById(R.id.page_title)).setText(bean.getName());
			image.setOnClickListener(new WallpaperNewDetailToggleListener(WallpaperNewDetailActivity.this));
			image.setScaleListener(new WallpaperNewDetailPageListener(WallpaperNewDetailActivity.this));
			image.setImageListener(new UpdateListener() {
				@Override
				public void onRefresh() {
					progress.setVisibility(View.GONE);
					// Once the image arrives, the spinner goes away and the visibility listener is
					// told the page has loaded.
					new WallpaperNewDetailVisibilityListener(WallpaperNewDetailActivity.this).onLoaded(true);
				}
			});
			((VerticalscrollImageView) page).setListener(new VoidCallback() {
				@Override
				public void onTrigger() {
					// This trigger also calls loadMore; the loading flag stops it from repeating a
					// request that is already pending.
					loadMore();
				}
			});
			// The wallpaper is asked for at the screen's width and height in pixels.
			BitmapResources.getInstance().loadImage(bean.getDownloadUrl(), image, AppUtils.getScreenWidth(),
					getResources().getDisplayMetrics().heightPixels, 0, true);
		}
		return page;
	}

	private final class DetailAdapter extends FragmentStatePagerAdapter {

		DetailAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment gets only its position; its content comes from items at that index.
			return PageHolder.newInstance(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object holder = super.instantiateItem(container, position);
			fragments.put(position, holder);
			return holder;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The entry is dropped before the fragment is destroyed, so fragments never keeps a
			// page the pager has released.
			fragments.remove(position);
			super.destroyItem(container, position, object);
		}
	}
}
