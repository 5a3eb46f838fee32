/*
 * Builds a ContentDialog from the message layout. create inflates the layout, fills in the message
 * and any button texts that were set, and always wires both buttons to listener objects. Each of
 * those objects calls the optional DialogInterface listener and then dismisses the dialog. The
 * built dialog is kept in the package-visible dialog field, which the listener objects read at
 * click time, so they act on the dialog from the most recent create call.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.lorvotra.pictures.R;

public final class MessageDialogBuilder {
    private Context context;
    private String message, negativeText, positiveText;
    DialogInterface.OnClickListener negativeListener, positiveListener;
    ContentDialog dialog;
    
    /**
     * 
     * @param aContext 上下文
     */
    public MessageDialogBuilder(Context aContext) {
        context = aContext;
    }
    
    /**
     * 创建消息对话框
     */
    public final ContentDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new ContentDialog(context);
        View layout = inflater.inflate(R.layout.message_dialog, null);
        dialog.setContentView(layout);
        // A null or empty string leaves the layout's own text in place, both here and for the
        // buttons below.
        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) layout.findViewById(R.id.message_tv);
            tv.setText(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button btn = (Button) layout.findViewById(R.id.confirm_btn);
            btn.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            Button btn = (Button) layout.findViewById(R.id.cancel_btn);
            btn.setText(negativeText);
        }
        // These are wired even when no listener was set, so either button always dismisses the
        // dialog.
        layout.findViewById(R.id.confirm_btn).setOnClickListener(new PositiveClickListener(this));
        layout.findViewById(R.id.cancel_btn).setOnClickListener(new NegativeClickListener(this));
        return dialog;
    }
    
    /**
     * 设置确定按钮事件
     * 
     * @param listener 监听器
     */
    public final MessageDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }
    
    /**
     * 设置取消按钮事件
     * 
     * @param listener 监听器
     */
    public final MessageDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }
    
    /**
     * 设置对话框的消息内容
     * 
     * @param aMessage 消息内容
     */
    public final MessageDialogBuilder setMessage(String aMessage) {
        message = aMessage;
        return this;
    }
    
    /**
     * 设置确定按钮文字为默认文字
     */
    public final void setDefaultPositiveText() {
        // Unlike the other setters this returns nothing, so it cannot be chained. It must run
        // before create to have any effect on the button.
        positiveText = context.getResources().getString(R.string.done);
    }
    
    /**
     * 设置取消按钮文字为默认文字
     */
    public final void setDefaultNegativeText() {
        negativeText = context.getResources().getString(R.string.cancel);
    }
}
