/*
 * Hands BaseOtherFragmentActivity a new SettingFragment from createFragment to host.
 */
package com.lorvotra.pictures.activity;

import android.support.v4.app.Fragment;

import com.lorvotra.pictures.fragment.SettingFragment;

/**
 * The settings screen.
 */
public class SettingActivity extends BaseOtherFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new SettingFragment();
	}
}
