/*
 * Holds a list row's title, icons and progress bar, so bindView can update a row without looking
 * its views up again.
 */
package com.lorvotra.pictures.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotra.pictures.view.CustomProgressBar;

final class ViewHolder {

	TextView title;

	ImageView icon, statusIcon, actionIcon;

	CustomProgressBar progressBar;

	ViewHolder() {

	}
}
