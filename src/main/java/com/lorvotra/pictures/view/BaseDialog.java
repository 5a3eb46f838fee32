/*
 * Final Dialog subclass with one protected constructor that passes a null Context to Dialog.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;

public final class BaseDialog extends Dialog{

	protected BaseDialog() {
		super((Context) null);
	}

	
}
