/*
 * Splash screen that sets up the app and then opens the wallpapers screen. onCreate records screen
 * size classes, starts loading and a background startup task, and may start ads. It then decides
 * whether to request the site domain config, which posts StartCheckTask after 4 seconds or
 * StartTimeoutTask after 1.5 seconds on splashHandler. It also rewrites two stored network-state
 * records. startMainActivity launches the main screen, finishes this one and sets navigated.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyou.ads.moudle.AdsModule;
import com.lorvotra.pictures.R;
import com.lorvotra.pictures.debug.DebugHelper;
import com.lorvotra.pictures.helper.ApkScanUtils;
import com.lorvotra.pictures.helper.LoadingTask;
import com.lorvotra.pictures.helper.ShortcutCreator;
import com.lorvotra.pictures.manager.StartupManager;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.DateUtils;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.NetworkUtil;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.pictures.util.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StartActivity extends IntegrationActivity {

	/**
	 * Shared by the site config request and the delayed tasks; it is created in onCreate before
	 * doInitAction posts to it.
	 */
	private Handler splashHandler;
	long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_start);
		splashHandler = new StartHandler(this);
		new ShortcutCreator("never_check_shortCut").createShortcut(this);
		doInitAction();
	}

	private void doInitAction() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int width = mDisplayMetrics.widthPixels;
		int height = mDisplayMetrics.heightPixels;  
		// Screen size picks screenSizeClass. Both dimensions within 320x480 give "L", both at least
		// 1080x1920 give "XXH", anything else (e.g. 720x1280) gives "H".
		if(width <= 320 && height <= 480){
			StoragePaths.screenSizeClass = "L";
		}else if(width >= 1080 && height >= 1920){
			StoragePaths.screenSizeClass = "XXH";
		}else{
			StoragePaths.screenSizeClass = "H";
		}
		// wideScreen depends on width alone: 720 pixels or wider sets it true.
		if(width >= 720){
			StoragePaths.wideScreen = true;
		}else{
			StoragePaths.wideScreen = false;
		}
		// Loading and the startup task are started before any delay is scheduled.
		LoadingTask loadingTask = new LoadingTask(this);
		loadingTask.load(null);

		BackgroundTask.runTask(new StartupCallback(this), false);
		
		/*----------------请求广告接口--------------------*/
		if (SharedPrefsUtil.getBoolean(getApplicationContext(), "LorvotraPrefsFile", AppPrefs.isAdsShow.key,
				AppPrefs.isAdsShow.defaultValue.booleanValue())) {
			// Ads are set up only when the isAdsShow preference in "LorvotraPrefsFile" is true, or
			// its default if unset; StartAdsListener receives the callbacks.
			AdsModule ads = new AdsModule(this);
			ads.initAds("all",null,new StartAdsListener(this));
		}
		/*----------------请求域名接口逻辑--------------------*/
		Context context = getApplicationContext();
		boolean isInitDomainSuccess = SharedPrefsUtil.getBoolean(context, "SETTING_DOMAIN", DomainPrefs.initDomainSuccess.key,
				DomainPrefs.initDomainSuccess.defaultValue.booleanValue());
		boolean isDomainSet = SharedPrefsUtil.getBoolean(context, "SETTING_DOMAIN", DomainPrefs.isDomainSet.key,
				DomainPrefs.isDomainSet.defaultValue.booleanValue());
		// API 11 and later open the file with MODE_MULTI_PROCESS; older versions use
		// MODE_WORLD_READABLE.
		long requestTime = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				? context.getSharedPreferences("SETTING_DOMAIN", Context.MODE_MULTI_PROCESS)
				: context.getSharedPreferences("SETTING_DOMAIN", Context.MODE_WORLD_READABLE))
				.getLong(DomainPrefs.requestTime.key, DomainPrefs.requestTime.defaultValue.longValue());
		// A request is needed only when no domain is set and either the last init failed or the
		// last request is at least three calendar days old; with a domain set, nothing is
		// requested.
		boolean isNeedRequestDomainPrefs = false; //是否需要重新请求域名接口
		if (!isDomainSet) { //上次初始化没有设置域名
			if(!isInitDomainSuccess){//上次初始化请求失败
				isNeedRequestDomainPrefs = true;
			}else{//上次请求成功过
				long curTimeMilles = System.currentTimeMillis();
				Calendar requestCale = Calendar.getInstance();
				requestCale.setTimeInMillis(requestTime);
				Calendar curCale = Calendar.getInstance();
				curCale.setTimeInMillis(curTimeMilles);
				boolean isThreeDaysSinceRequest = false; //距离上次请求是否已满3天
				// Within the same year, day-of-year values are compared: a request on day 100
				// gives 2 on day 102 (no request) and 3 on day 103 (request). Any earlier year
				// counts as due, e.g. 31 December to 1 January; a later year leaves the flag
				// false.
				if (requestCale.get(Calendar.YEAR) == curCale.get(Calendar.YEAR)) {
					if(curCale.get(Calendar.DAY_OF_YEAR) - requestCale.get(Calendar.DAY_OF_YEAR) >= 3) {
						isThreeDaysSinceRequest = true;
					}else {
						isThreeDaysSinceRequest = false;
					}
				}else if(requestCale.get(Calendar.YEAR) < curCale.get(Calendar.YEAR)){
					isThreeDaysSinceRequest = true;
				}
				if(isThreeDaysSinceRequest){
					isNeedRequestDomainPrefs = true;
				}
			}
		}
		if(isNeedRequestDomainPrefs){
			// Start time of the site config request, in nanoseconds.
			startTime = System.nanoTime();
			ApkScanUtils.requestSiteConfig(getApplicationContext(), splashHandler);
			// timeoutRunnable is a StartCheckTask created with this activity at construction.
			splashHandler.postDelayed(timeoutRunnable, 4000);
		}else{
			// 不需要等待域名接口时，1.5秒后继续
			splashHandler.postDelayed(new StartTimeoutTask(this), 1500);
		}
		Calendar curCal = Calendar.getInstance();
		// A minute-precision timestamp is shared by both records; it contains no commas, so each
		// record splits into exactly three fields.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time = mSimpleDateFormat.format(curCal.getTime());
		//------------检测网络状态是否变化过---------------------
		StringBuilder networkBuilder = new StringBuilder(time + ",");
		if (NetworkUtil.isConnected(this)) {//有网络
			networkBuilder.append(true + ",");
		}else{//无网络
			networkBuilder.append(false + ",");
		}
		String lastRecords = SharedPrefsUtil.getString(this, "LorvotraPrefsFile", AppPrefs.lastNetworkStateBeforeChange.key,
				AppPrefs.lastNetworkStateBeforeChange.defaultValue);
		// Records read "time,connected,flag"; anything that does not split into three fields
		// counts as no record and gives false.
		String[] lastRecordsArray = lastRecords.split(",");
		if (lastRecordsArray.length == 3) {
			String lastLastState = lastRecordsArray[2];
			// The flag stays true only if the previous record's flag was true and its time falls
			// on the same day (daysBetween 0); this code never turns a false flag into true.
			if (TextUtils.equals(Boolean.TRUE.toString(), lastLastState)) {
				long daysBetween = DateUtils.daysBetween(lastRecordsArray[0], time, "yyyy-MM-dd HH:mm");
				if (daysBetween == 0) {//是当天
					networkBuilder.append(Boolean.TRUE);
				}else{//不是当天
					networkBuilder.append(Boolean.FALSE);
				}
			}else{
				networkBuilder.append(Boolean.FALSE);
			}
		}else{
			networkBuilder.append(Boolean.FALSE);
		}
		// The new record replaces the old one on every launch.
		SharedPrefsUtil.putString(this, "LorvotraPrefsFile", AppPrefs.lastNetworkStateBeforeChange.key, networkBuilder.toString());
		//-----------------网络状态是否变化过，并且弹出过通知栏提醒------------------------
		StringBuilder networkAndNotifiBuilder = new StringBuilder(time + ",");
		if (NetworkUtil.isConnected(this)) {//有网络
			networkAndNotifiBuilder.append(true + ",");
		}else{//无网络
			networkAndNotifiBuilder.append(false + ",");
		}
		// Same rule as above, kept separately under the notification key.
		String lastNotifiRecords = SharedPrefsUtil.getString(this, "LorvotraPrefsFile",
				AppPrefs.lastNetworkStateBeforeChangeAndShowNoti.key, AppPrefs.lastNetworkStateBeforeChangeAndShowNoti.defaultValue);
		String[] lastNotifiRecordsArray = lastNotifiRecords.split(",");
		if (lastNotifiRecordsArray.length == 3) {
			String lastLastState = lastNotifiRecordsArray[2];
			if (TextUtils.equals(Boolean.TRUE.toString(), lastLastState)) {
				long daysBetween = DateUtils.daysBetween(lastNotifiRecordsArray[0], time, "yyyy-MM-dd HH:mm");
				if (daysBetween == 0) {//是当天
					networkAndNotifiBuilder.append(Boolean.TRUE);
				}else{//不是当天
					networkAndNotifiBuilder.append(Boolean.FALSE);
				}
			}else{
				networkAndNotifiBuilder.append(Boolean.FALSE);
			}
		}else{
			networkAndNotifiBuilder.append(Boolean.FALSE);
		}
		SharedPrefsUtil.putString(this, "LorvotraPrefsFile", AppPrefs.lastNetworkStateBeforeChangeAndShowNoti.key,
				networkAndNotifiBuilder.toString());
	}

	/**
	 * The splash is finished right after the main screen is launched, so pressing back does not
	 * return to it.
	 */
	final void startMainActivity() {
		ApkScanUtils.onSplashFinished(this);
		DebugHelper.init();
		Intent intent = new Intent(this, WallpapersFragmentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		StartupManager.getInstance(getApplicationContext()).onMainLaunched(getApplicationContext());
		// navigated is set last, after StartupManager has been told.
		navigated = true;
	}

	/**
	 * Static forwarders: navigate runs startMainActivity, and onStartTick marks ads ready.
	 */
	static void navigate(StartActivity activity) {
		activity.startMainActivity();
	}

	static boolean onStartTick(StartActivity activity) {
		return activity.setAdsReady();
	}

	/**
	 * Always returns true.
	 */
	boolean setAdsReady() {
		adsReady = true;
		return true;
	}
	
	/**是否已经启动首页*/
	boolean navigated = false;
	/**广告是否准备完毕*/
	boolean adsReady = false;
	
	/**
	 * The field initializer runs at construction, so this is already set when doInitAction posts
	 * it.
	 */
	Runnable timeoutRunnable = new StartCheckTask(this);

}
