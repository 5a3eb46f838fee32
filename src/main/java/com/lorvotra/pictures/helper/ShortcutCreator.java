/*
 * Adds a launcher shortcut to StartActivity at most once per key. It first looks for a favorites
 * entry titled with the app label in the launcher's settings provider. If none is found, it falls
 * back to a flag in the default shared preferences. When neither shows a shortcut, it broadcasts
 * the install-shortcut intent and sets that flag. The flag key comes from the constructor, so
 * creators with different keys are tracked separately.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.StartActivity;

/**
 * 创建快捷方式
 */
public final class ShortcutCreator {
	/**
	 * Preference key of the created-shortcut flag in the default shared preferences.
	 */
	private String shortcutKey;
    
    public ShortcutCreator(String shortcutKey) {
        this.shortcutKey = shortcutKey;
    }
	
	/**
	 * 判断是否已经创建快捷方式
	 */
	private boolean hasShortcut(Context context, SharedPreferences preferences) {
		boolean hasShortcut = false;
		Cursor cursor = null;
		try {
			PackageManager pm = context.getPackageManager(); 
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String appName = pm.getApplicationLabel(ai).toString();
			String url;
			// Before Froyo the launcher settings provider is queried under com.android.launcher,
			// later under launcher2.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				url = "content://com.android.launcher.settings/favorites?notify=true";
			} else {
				url = "content://com.android.launcher2.settings/favorites?notify=true";
			}
			
			Uri contentUri = Uri.parse(url);  
			
			// Any row whose title equals the app label counts as an existing shortcut.
			cursor = context.getContentResolver().query(contentUri, null, "title=?", new String[] { appName }, null); 
			if (cursor != null && cursor.getCount() > 0) {
				hasShortcut = true;
			} else {
				// If the provider returns no cursor or no rows, the stored flag decides.
				hasShortcut = preferences.getBoolean(shortcutKey, false);
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
		}
		// Any exception, such as an absent provider, leaves the result false, so creation goes
		// ahead.
		return hasShortcut;
	}
	
	/**
	 * 创建快捷方式 
	 */
	public void createShortcut(Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	boolean hasShortcut = hasShortcut(context, sp);
    	if (!hasShortcut) {
    		//创建快捷方式的Intent  
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
            Intent intent = new Intent();  
            //点击快捷图片，运行的程序主入口  
            intent.setClass(context, StartActivity.class);  
            intent.setAction(Intent.ACTION_MAIN);  
            intent.addCategory(Intent.CATEGORY_LAUNCHER);  
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
            
            // 获取当前应用名称  
            String title = null;  
            try {  
                final PackageManager pm = context.getPackageManager();  
                // The title stays null if the label lookup fails.
                title = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(),  
                        PackageManager.GET_META_DATA)).toString();  
            } catch (Exception e) {  
            }  
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);  
            // duplicate=false asks the launcher not to add a second copy.
            shortcut.putExtra("duplicate", false);  
            Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.picture_icon);  
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon); 
            //发送广播  
            context.sendBroadcast(shortcut);  
            
            // Setting the flag right after the broadcast makes later calls skip creation, even
            // when the launcher query finds nothing.
            Editor editor = sp.edit();
            editor.putBoolean(shortcutKey, true);
            editor.commit();
    	}
	}
}
