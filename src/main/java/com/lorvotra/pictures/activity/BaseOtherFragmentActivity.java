/*
 * Abstract host activity that loads the activity_other layout, makes the back view finish the
 * screen, and in onCreate puts the fragment from createFragment into the content container.
 */
package com.lorvotra.pictures.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvotra.pictures.R;

public abstract class BaseOtherFragmentActivity extends BaseTitleFragmentActivity {

	private View.OnClickListener clickListener = new BaseOtherFinishListener(this);

	protected abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_other);
		backView.setOnClickListener(clickListener);

		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// This uses replace, so whatever fragment the container already holds after a recreation
		// gives way to the new one.
		transaction.replace(R.id.content, createFragment(), null);
		transaction.commit();
	}
}
