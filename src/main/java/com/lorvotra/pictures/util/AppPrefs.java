/*
 * Declares typed preference keys, each pairing the stored key string with the value to use when
 * nothing is saved. The constants hold no state and read or write nothing themselves. The key
 * string, not the field name, identifies a value, so a field can be renamed as long as its string
 * stays exactly as it is.
 */
package com.lorvotra.pictures.util;

public final class AppPrefs {
	/**
	 * PrefKey's constructor is package-private, so only classes in this package can declare keys
	 * like these.
	 */
	public static final PrefKey<Boolean>				deleteAfterInstall					= new PrefKey<Boolean>(
																									"del_after_install",
																									false);
	public static final PrefKey<Boolean>				showMobileLimitDialog				= new PrefKey<Boolean>(
																									"show_mobilelimit_dialog",
																									true);
	/**
	 * This key and allowAutoStart both default to true until a false value is saved.
	 */
	public static final PrefKey<Boolean>				allowPush							= new PrefKey<Boolean>(
																									"is_allow_push",
																									true);
	public static final PrefKey<Boolean>				allowAutoStart						= new PrefKey<Boolean>(
																									"is_allow_auto_start",
																									true);
	/**
	 * Every String key in this class defaults to the empty string, and none defaults to null,
	 * unlike several keys in DomainPrefs.
	 */
	public static final PrefKey<String>					wifiSsid							= new PrefKey<String>(
																									"wifi_ssid",
																									"");
	public static final PrefKey<Boolean>				showedZeroUpdateDlg					= new PrefKey<Boolean>(
																									"is_showed_zero_update_dlg",
																									true);
	/**
	 * This key keeps the camel case isFirstLoad while most keys here use underscores; keys are
	 * case-sensitive, so the string must be matched exactly.
	 */
	public static final PrefKey<Boolean>				firstLoad							= new PrefKey<Boolean>(
																									"isFirstLoad",
																									true);
	/**
	 * This is a separate key from firstLoad, so each flag is stored and defaulted on its own.
	 */
	public static final PrefKey<Boolean>				newFirstLoad						= new PrefKey<Boolean>(
																									"isNewFirstLoad",
																									true);
	public static final PrefKey<Boolean>				ringtoneListHotFirstLoad			= new PrefKey<Boolean>(
																									"is_ringtone_list_hot_first_load",
																									true);
	public static final PrefKey<Integer>				updatesSize							= new PrefKey<Integer>(
																									"updatesSize",
																									0);
	// TRAFFIC SAVING
	public static final PrefKey<Integer>				trafficSavingType					= new PrefKey<Integer>(
																									"traffic_saving_type",
																									0); // traffic
																											// saving
																											// type
	public static final PrefKey<Integer>				closeUninstalledAppTipCount			= new PrefKey<Integer>(
																									"close_uninstalled_app_tip_count",
																									0); // close
																											// uninstalled
																											// app
																											// tip
																											// count
	public static final PrefKey<Integer>				closeFreeUpdateAppTipCount			= new PrefKey<Integer>(
																									"close_free_update_app_tip_count",
																									0); // close
																											// free
																											// update
																											// app
																											// tip
																											// count
	public static final PrefKey<Integer>				showUninstalledAppCount				= new PrefKey<Integer>(
																									"show_uninstalled_app_count",
																									0); // show
																											// uninstalled
																											// app
																											// count
	public static final PrefKey<Integer>				closeShowSelfUpdateCount			= new PrefKey<Integer>(
																									"close_show_self_update_count",
																									0); // close
																											// show
																											// self
																											// update
																											// count
	public static final PrefKey<Integer>				installedSize						= new PrefKey<Integer>(
																									"installedSize",
																									0);
	/**
	 * Long keys need the 0L literal, because an int literal such as 0 boxes to Integer and would
	 * not compile as a Long default.
	 */
	public static final PrefKey<Long>					lastTipTime							= new PrefKey<Long>(
																									"last_tip_time",
																									0L); // last
																											// tip
																											// time
	public static final PrefKey<Long>					notificationTime					= new PrefKey<Long>(
																									"notification_time",
																									0L);
	/**
	 * The key string says befor and adds and_date, wording that the field name leaves out; the
	 * string is what must stay fixed.
	 */
	public static final PrefKey<String>					lastNetworkStateBeforeChange		= new PrefKey<String>(
																									"last_network_state_befor_change_and_date",
																									"");
	/**
	 * This key begins with the whole previous key, but the two are distinct entries because
	 * lookups compare complete strings.
	 */
	public static final PrefKey<String>					lastNetworkStateBeforeChangeAndShowNoti	= new PrefKey<String>(
																									"last_network_state_befor_change_and_date_and_is_show_noti",
																									"");
	/**
	 * Keys need not match field names: appUuid is stored as lorvotra_uuid and facebookId as
	 * facebookid.
	 */
	public static final PrefKey<String>					appUuid								= new PrefKey<String>(
																									"lorvotra_uuid",
																									"");
	public static final PrefKey<String>					facebookId							= new PrefKey<String>(
																									"facebookid",
																									"");
	public static final PrefKey<String>					jsFunction							= new PrefKey<String>(
																									"jsfunction",
																									"");
	/**
	 * finalF1 uses its field name as its key, and htmlJs uses a lowercase copy of its field name.
	 */
	public static final PrefKey<String>					finalF1								= new PrefKey<String>(
																									"finalF1", "");
	public static final PrefKey<String>					htmlJs								= new PrefKey<String>(
																									"htmljs", "");

	public static final PrefKey<Integer>				saveVersion							= new PrefKey<Integer>(
																									"save_version",
																									0);

	// app update
	public static final PrefKey<Long>					appUpdateTime						= new PrefKey<Long>(
																									"app_update_time",
																									0L);

	/**
	 * This is one of three booleans here that default to false, along with deleteAfterInstall and
	 * isAdsShow; every other boolean in this class defaults to true.
	 */
	public static final PrefKey<Boolean>				worldCupPop							= new PrefKey<Boolean>(
																									"world_cup_pop",
																									false);

	public static final PrefKey<Integer>				appFeatureHeadViewCount				= new PrefKey<Integer>(
																									"app_feature_head_view_count",
																									0);
	public static final PrefKey<Boolean>				isAdsShow							= new PrefKey<Boolean>(
																									"is_ads_show",
																									false);

	/**
	 * The myDynamic keys are spelled my_dynmic_, without the a, and only that spelling reaches
	 * their values.
	 */
	public static final PrefKey<String>					myDynamicCameraImagePath			= new PrefKey<String>(
																									"my_dynmic_camera_image_path",
																									"");
	/**
	 * Width and height both default to 100 rather than 0.
	 */
	public static final PrefKey<Integer>				myDynamicCameraImageWidth			= new PrefKey<Integer>(
																									"my_dynmic_camera_image_width",
																									100);
	public static final PrefKey<Integer>				myDynamicCameraImageHeight			= new PrefKey<Integer>(
																									"my_dynmic_camera_image_height",
																									100);
	public static final PrefKey<Long>					myDynamicSendTime					= new PrefKey<Long>(
																									"my_dynmic_send_time",
																									0L);
	public static final PrefKey<Boolean>				myDynamicFirstOpen					= new PrefKey<Boolean>(
																									"my_dynmic_first_open",
																									true);
	/**
	 * The library version code and the download URL are stored under separate keys, so each one
	 * falls back to its own default independently.
	 */
	public static final PrefKey<Integer>				youtubeLibVersionCode				= new PrefKey<Integer>(
																									"youtubelib_versioncode",
																									0);
	public static final PrefKey<String>					youtubeLibDownloadUrl				= new PrefKey<String>(
																									"youtubelib_downloadurl",
																									"");
}
