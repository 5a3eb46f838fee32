/*
 * Collects a title, message, checkbox text and two listeners through chained setters; create then
 * inflates the confirm layout into a ConfirmDialog and wires up its views. The checkBox view and
 * both listener fields are package-visible because the click listener classes read them through
 * this builder at click time. Those classes therefore see the checkBox from the latest create
 * call, and a replaced listener takes effect on the next click. Setters that change text must run
 * before create, because a dialog that is already built keeps the text it was given.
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

public final class ConfirmDialogBuilder {
    private Context context;
    private String title, message, checkBoxText;
    DialogInterface.OnClickListener negativeListener;
    ConfirmCallback confirmListener;
    TextView checkBox;
    
    /**
     * 
     * @param aContext 上下文
     */
    public ConfirmDialogBuilder(Context aContext) {
        context = aContext;
    }
    
    /**
     * 创建ConfirmDialog框
     */
    public final ConfirmDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConfirmDialog dialog = new ConfirmDialog(context);
        View layout = inflater.inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(layout);
        TextView tv = (TextView) layout.findViewById(R.id.title);
        tv.setText(title);
        tv = (TextView) layout.findViewById(R.id.content_tv);
        tv.setText(message);
        checkBox = (TextView) layout.findViewById(R.id.checkbox_tv);
        // The tag holds the checkbox state as a Boolean, starting checked. ConfirmClickListener
        // casts it to Boolean and unboxes it, so it must stay a non-null Boolean.
        checkBox.setTag(true);
        ConfirmDialog.refreshCheckBox(checkBox);
        // The dialog itself handles clicks on the checkbox.
        checkBox.setOnClickListener(dialog);
        // With no checkbox text the checkbox is removed from the layout, but its tag is still set,
        // so the confirm callback still receives true.
        if (!TextUtils.isEmpty(checkBoxText)) {
            checkBox.setText(checkBoxText);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // A button whose listener is null gets no click listener from this builder.
        if (confirmListener != null) {
            Button btn = (Button) layout.findViewById(R.id.confirm_btn);
            btn.setOnClickListener(new ConfirmClickListener(this, dialog));
        }
        if (negativeListener != null) {
            Button btn = (Button) layout.findViewById(R.id.cancel_btn);
            btn.setOnClickListener(new CancelClickListener(this, dialog));
        }
        return dialog;
    }
    
    /**
     * 设置取消按钮事件
     * 
     * @param listener 监听器
     */
    public final ConfirmDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }
    
    /**
     * 设置确认按钮事件
     * 
     * @param listener 监听器
     */
    public final ConfirmDialogBuilder setConfirmListener(ConfirmCallback listener) {
        confirmListener = listener;
        return this;
    }
    
    /**
     * 设置标题
     * 
     * @param aTitle 标题内容
     */
    public final ConfirmDialogBuilder setTitle(String aTitle) {
        title = aTitle;
        return this;
    }
    
    /**
     * 设置对话框的消息内容
     * 
     * @param aMessage 消息内容
     */
    public final ConfirmDialogBuilder setMessage(String aMessage) {
        message = aMessage;
        return this;
    }
    
    /**
     * 设置Checkbox文字
     * 
     * @param aCheckBoxText Checkbox文字
     */
    public final ConfirmDialogBuilder setCheckBoxText(String aCheckBoxText) {
        checkBoxText = aCheckBoxText;
        return this;
    }
}
