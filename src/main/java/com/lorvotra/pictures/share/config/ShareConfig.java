/*
 * One static field holding the app id; null until assigned.
 */
package com.lorvotra.pictures.share.config;

/**
 * The platform app id the share session signs in with; the server gives it (helper/AppIdCallback).
 */
public final class ShareConfig {
	public static String appId;
}
