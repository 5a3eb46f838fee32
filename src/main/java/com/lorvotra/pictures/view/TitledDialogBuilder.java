/*
 * Chained builder for a ViewDialog on the dialog_custom_progress layout. The setters only store
 * texts, listeners and a view, and build copies them into a freshly inflated layout each time.
 * Button clicks go to TitledPositiveClickListener and TitledNegativeClickListener, which receive
 * this builder and the dialog. The two listener fields are package-private, while the rest are
 * private.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotra.pictures.R;

public final class TitledDialogBuilder {
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener positiveListener;
	private Context context;
	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private View customView;

	public TitledDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Title text is set even when null. Each button appears only when its text is set.
	 */
	public ViewDialog build() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewDialog dialog = new ViewDialog(context);
		View view = inflater.inflate(R.layout.dialog_custom_progress, null);
		
		View divider = view.findViewById(R.id.divider);
		dialog.setContentView(view);
		dialog.setLayoutView(view.findViewById(R.id.dialog_layout));
		TextView titleView = (TextView) view.findViewById(R.id.title);
		// setText(null) leaves the title blank; both setTitle and setTitleText feed this value.
		titleView.setText(title);
		if(positiveText != null){
			Button positiveBtn = (Button) view.findViewById(R.id.confirm_btn);
			positiveBtn.setText(positiveText);
			// The click handler is attached only with a listener, so a button with text but no
			// listener does nothing.
			if(positiveListener != null){
				Button positiveButton = (Button) view
				.findViewById(R.id.confirm_btn);
				positiveButton
						.setOnClickListener(new TitledPositiveClickListener(this, dialog));
			}
		}
		else{
			// With no positive text the button is hidden; calling only setNegativeButton, for
			// example, leaves a single cancel button and no divider.
			view.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
			// The shared divider hides when either button is missing.
			divider.setVisibility(View.GONE);
		}
		if(negativeText != null){
			Button negativeBtn = (Button) view.findViewById(R.id.cancel_btn);
			negativeBtn.setText(negativeText);
			if(negativeListener != null){
				Button negativeButton = (Button) view
						.findViewById(R.id.cancel_btn);
				negativeButton
						.setOnClickListener(new TitledNegativeClickListener(this, dialog));
			}
		}
		else{
			// If both texts are null, both buttons and the divider are hidden.
			view.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		// A message takes precedence; customView is used only when no message is set.
		if(message != null){
			TextView action_txt = (TextView) view
					.findViewById(R.id.action_txt);
			// A trailing newline is appended to the message.
			action_txt.setText(message + "\n");
		}
		else if(customView != null){
			((LinearLayout)view.findViewById(R.id.custom_view)).removeAllViews();
			((LinearLayout)view.findViewById(R.id.custom_view)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// With neither a message nor a customView, both areas keep what the layout declares. A
		// customView is attached to this layout's container, so a second build with the same view
		// fails, because a View can have only one parent.
		return dialog;
	}
	
	public TitledDialogBuilder setTitle(int resourceId){
		// The resource must be plain text. Styled text is not a String, and the cast throws.
		this.title = (String) context.getText(resourceId);
		return this;
	}
	
	public TitledDialogBuilder setTitleText(String title){
		this.title = title;
		return this;
	}
	
	public TitledDialogBuilder setMessage(int resourceId){
		// Uses the same String cast as setTitle; a message set here also means any customView is
		// ignored in build.
		this.message = (String) context.getText(resourceId);
		return this;
	}
	
	public TitledDialogBuilder setMessageText(String message){
		this.message = message;
		return this;
	}
	
	/**
	 * Text and listener are set together; a null listener leaves the button inert.
	 */
	public TitledDialogBuilder setPositiveButton(int resourceId, DialogInterface.OnClickListener listener){
		// The text resource is resolved now with the builder's context, not later in build.
		this.positiveText = (String) context.getText(resourceId);
		this.positiveListener = listener;
		return this;
	}
	
	public TitledDialogBuilder setNegativeButton(int resourceId, DialogInterface.OnClickListener listener){
		negativeText = (String) context.getText(resourceId);
		negativeListener = listener;
		return this;
	}
	
	public TitledDialogBuilder setCustomView(View customView){
		// The view is added at match-parent width and wrap-content height, after its container has
		// been emptied.
		this.customView = customView;
		return this;
	}
}
