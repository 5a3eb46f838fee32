/*
 * Hosts a single fragment, chosen at run time by class name, in the host_content container.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorvotra.pictures.R;

/**
 * Shows the fragment the main screen names in the extra "fragment" (a class name): the categories
 * or the funny pictures.
 */
public class FragmentHostActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		// Only on first creation; after a restart the fragment manager restores the fragment
		// already added, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			// Fragment.instantiate needs the named class to have a public no-argument constructor,
			// and throws here if it can't build it.
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
			getSupportFragmentManager().beginTransaction().add(R.id.host_content, fragment).commit();
		}
	}
}
