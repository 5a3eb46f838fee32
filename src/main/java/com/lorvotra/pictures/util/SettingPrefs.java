/*
 * Declares preference keys for user settings and start-up flags, each with its built-in default.
 * Booleans, integers, one long and one nullable string are mixed together.
 */
package com.lorvotra.pictures.util;

public final class SettingPrefs {
	public static final PrefKey<Boolean>				settingNotification					= new PrefKey<Boolean>(
																									"setting_notification",
																									true);
	public static final PrefKey<Boolean>				settingWifiAlert					= new PrefKey<Boolean>(
																									"setting_wifi_alert",
																									true);
	public static final PrefKey<Boolean>				settingStorageSaving				= new PrefKey<Boolean>(
																									"setting_storage_saving",
																									true);
	/**
	 * appIsFirstStart, sdkAppFirstStart and isFirstComeIn are three separate keys, all defaulting
	 * to true, so changing one leaves the others as they were.
	 */
	public static final PrefKey<Boolean>				appIsFirstStart						= new PrefKey<Boolean>(
																									"app_is_first_start",
																									true);
	public static final PrefKey<Boolean>				settingInstallNow					= new PrefKey<Boolean>(
																									"setting_install_now",
																									true);
	/**
	 * settingAutoUpdate, settingQuickInstall, settingAppUpdateStatus and settingSexByUser are the
	 * only booleans here that default to false.
	 */
	public static final PrefKey<Boolean>				settingAutoUpdate					= new PrefKey<Boolean>(
																									"setting_auto_update",
																									false);
	public static final PrefKey<Boolean>				settingQuickInstall					= new PrefKey<Boolean>(
																									"setting_quick_install",
																									false);
	public static final PrefKey<Boolean>				sdkAppFirstStart					= new PrefKey<Boolean>(
																									"sdk_app_first_start",
																									true);

	public static final PrefKey<Boolean>				settingAppUpdateStatus				= new PrefKey<Boolean>(
																									"setting_app_update_status",
																									false);

	/**
	 * The key mixes underscores with camel case, as in setting_close_updatePromot; because keys
	 * are case-sensitive, a retyped lowercase string would name a different entry.
	 */
	public static final PrefKey<Boolean>				settingCloseUpdatePromot			= new PrefKey<Boolean>(
																									"setting_close_updatePromot",
																									true);

	public static final PrefKey<Boolean>				isFirstComeIn						= new PrefKey<Boolean>(
																									"is_first_come_in",
																									true);

	/**
	 * The key is spelled unknwon_source_open, and only that exact spelling matches the stored
	 * value.
	 */
	public static final PrefKey<Boolean>				unknownSourceOpen					= new PrefKey<Boolean>(
																									"unknwon_source_open",
																									true);
	public static final PrefKey<Integer>				settingTaskNum						= new PrefKey<Integer>(
																									"setting_task_num",
																									2);
	public static final PrefKey<Integer>				settingInstallLocation				= new PrefKey<Integer>(
																									"setting_install_location",
																									0);
	public static final PrefKey<Integer>				settingMobileLimit					= new PrefKey<Integer>(
																									"setting_mobile_limit",
																									121);
	public static final PrefKey<Integer>				settingShowUpdateToProWindow		= new PrefKey<Integer>(
																									"setting_show_update_to_pro_window",
																									0);
	/**
	 * needShowMusicTop and needShowQuran are Integer keys defaulting to 1, not booleans, so a
	 * reader must compare numbers.
	 */
	public static final PrefKey<Integer>				needShowMusicTop					= new PrefKey<Integer>(
																									"needShowMusicTop",
																									1);
	public static final PrefKey<Integer>				needShowQuran						= new PrefKey<Integer>(
																									"needShowQuran",
																									1);

	// app update time
	public static final PrefKey<Long>					settingAppUpdateTime				= new PrefKey<Long>(
																									"setting_app_update_time",
																									0L);

	/**
	 * This is the only null default in this class. settingAppUpdateTime above is also distinct
	 * from AppPrefs.appUpdateTime, whose key lacks the setting_ prefix.
	 */
	public static final PrefKey<String>					settingHostDomain					= new PrefKey<String>(
																									"setting_host_domain",
																									null);
	/**
	 * settingSexShow is an Integer defaulting to 0 while settingSexByUser is a Boolean, and the
	 * two are stored under separate keys.
	 */
	public static final PrefKey<Integer>				settingSexShow						= new PrefKey<Integer>(
																									"setting_sex_show",
																									0);

	public static final PrefKey<Boolean>				settingSexByUser					= new PrefKey<Boolean>(
																									"setting_sex_byuser",
																									false);

}
