/*
 * Declares preference keys for the server host names and for a staged copy of each. The live keys
 * carry built-in host defaults, except nationImg and wwwDomain, which default to null. Each staged
 * key is its live key's string with "_tmp" added and defaults to null, so an unset staged value
 * reads as null rather than as a host.
 */
package com.lorvotra.pictures.util;

public final class DomainPrefs {
	/**
	 * isDomainSet and initDomainSuccess start as false and requestTime starts at 0L; these three
	 * keys have no staged twin.
	 */
	public static final PrefKey<Boolean>	isDomainSet					= new PrefKey<Boolean>(
																				"is_set_domain", false);
	public static final PrefKey<Long>		requestTime					= new PrefKey<Long>("request_time",
																				0L);
	public static final PrefKey<Boolean>	initDomainSuccess			= new PrefKey<Boolean>(
																				"init_domain_success", false);

	/**
	 * This title and the language code below are the only string defaults in this class that are
	 * not host names.
	 */
	public static final PrefKey<String>		resourceTitle				= new PrefKey<String>(
																				"resource_title", "Global");
	public static final PrefKey<String>		resourceLanguage			= new PrefKey<String>(
																				"resource_language", "GL");
	/**
	 * Each host default is a bare name with no scheme or path.
	 */
	public static final PrefKey<String>		serverDomain				= new PrefKey<String>(
																				"server_domain",
																				"server.photohub.example");
	public static final PrefKey<String>		uploadDomain				= new PrefKey<String>(
																				"upload_domain",
																				"download.photohub.example");
	public static final PrefKey<String>		searchDomain				= new PrefKey<String>(
																				"search_domain",
																				"search.appmarket.example");
	/**
	 * Because the default is null, a read with nothing saved gives null, unlike the host keys
	 * around it, so callers must check before use.
	 */
	public static final PrefKey<String>		nationImg					= new PrefKey<String>("nation_img",
																				null);

	public static final PrefKey<String>		marketDomain				= new PrefKey<String>(
																				"market_domain",
																				"market.appmarket.example");
	public static final PrefKey<String>		recommendDomain				= new PrefKey<String>(
																				"recommend_domain",
																				"recommend.appmarket.example");
	public static final PrefKey<String>		wwwDomain					= new PrefKey<String>("www_domain",
																				null);

	/**
	 * These four use dotted names such as social.lorvotra instead of underscores; the exact
	 * strings must be kept to reach saved values.
	 */
	public static final PrefKey<String>		platformSocialDomain		= new PrefKey<String>(
																				"social.lorvotra",
																				"social.appportal.example");
	public static final PrefKey<String>		platformServerDomain		= new PrefKey<String>(
																				"server.lorvotra",
																				"server.appportal.example");
	public static final PrefKey<String>		platformPushDomain			= new PrefKey<String>(
																				"push.lorvotra",
																				"push.appportal.example");
	/**
	 * The key is logv2.lorvotra while the field says Log; the stored entry follows the key string.
	 */
	public static final PrefKey<String>		platformLogDomain			= new PrefKey<String>(
																				"logv2.lorvotra",
																				"log.appportal.example");

	/**
	 * The staged keys below mirror the thirteen live string keys above, one for one and in the
	 * same order.
	 */
	public static final PrefKey<String>		resourceTitleTmp				= new PrefKey<String>(
																					"resource_title_tmp", null);
	public static final PrefKey<String>		resourceLanguageTmp			= new PrefKey<String>(
																					"resource_language_tmp", null);
	public static final PrefKey<String>		serverDomainTmp				= new PrefKey<String>(
																					"server_domain_tmp", null);
	public static final PrefKey<String>		uploadDomainTmp				= new PrefKey<String>(
																					"upload_domain_tmp", null);
	public static final PrefKey<String>		searchDomainTmp				= new PrefKey<String>(
																					"search_domain_tmp", null);
	public static final PrefKey<String>		nationImgTmp				= new PrefKey<String>("nation_img_tmp",
																					null);

	public static final PrefKey<String>		marketDomainTmp				= new PrefKey<String>(
																					"market_domain_tmp", null);
	public static final PrefKey<String>		recommendDomainTmp			= new PrefKey<String>(
																					"recommend_domain_tmp", null);
	public static final PrefKey<String>		wwwDomainTmp					= new PrefKey<String>("www_domain_tmp",
																					null);

	/**
	 * The _tmp suffix is appended to the dotted names too, e.g. social.lorvotra_tmp.
	 */
	public static final PrefKey<String>		platformSocialDomainTmp		= new PrefKey<String>(
																					"social.lorvotra_tmp", null);
	public static final PrefKey<String>		platformServerDomainTmp		= new PrefKey<String>(
																					"server.lorvotra_tmp", null);
	public static final PrefKey<String>		platformPushDomainTmp		= new PrefKey<String>(
																					"push.lorvotra_tmp", null);
	public static final PrefKey<String>		platformLogDomainTmp		= new PrefKey<String>(
																					"logv2.lorvotra_tmp", null);

	/**
	 * A Boolean that defaults to true; it sits in this class but has no staged twin.
	 */
	public static final PrefKey<Boolean>	isFirstWelcome				= new PrefKey<Boolean>(
																				"is_first_welcome", true);
}
