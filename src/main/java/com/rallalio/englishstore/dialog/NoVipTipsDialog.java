/*
 * Shows a message with two buttons from texts held in fields. Callers create it, call the setters,
 * then show it, and the texts are applied in onViewCreated. Each button calls the listener and
 * then closes the dialog. The texts live only in fields, not in the fragment's arguments.
 */
package com.rallalio.englishstore.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.englishstore.R;
import com.rallalio.englishstore.callback.DialogClickListener;

/**
 * A message with a left and a right button. Each button tells the listener and closes the dialog.
 * The texts are set before the dialog is shown.
 */
public class NoVipTipsDialog extends DialogFragment {

    /**
     * The "useOnce" dialog is shown without texts; it says the free uses are spent and offers VIP.
     */
    private static final String TYPE_USE_ONCE = "useOnce";

    private String contentMsg;
    private String leftText;
    private String rightText;
    private String dialogType;
    /**
     * Centered unless setContentGravity supplies another Gravity value before the view is built.
     */
    private int contentGravity = Gravity.CENTER;
    private DialogClickListener dialogClickListener;

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
    }

    /**
     * Must be set before a button can be tapped; both click handlers call it directly with no null
     * check.
     */
    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_no_vip_tips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvLeft = view.findViewById(R.id.tvLeft);
        TextView tvRight = view.findViewById(R.id.tvRight);

        // Only in the useOnce type are empty texts filled with defaults; any other type, or no
        // type, shows the texts exactly as set. For example, useOnce with only contentMsg set
        // keeps that message and fills both button texts.
        if (TYPE_USE_ONCE.equals(dialogType)) {
            if (TextUtils.isEmpty(contentMsg)) {
                // The default is written back into the field, so it stays set if this view is
                // built again.
                contentMsg = "免费次数已用完，开通VIP即可无限使用";
            }
            if (TextUtils.isEmpty(leftText)) {
                leftText = "取消";
            }
            if (TextUtils.isEmpty(rightText)) {
                rightText = "开通VIP";
            }
        }
        tvContent.setText(contentMsg);
        tvContent.setGravity(contentGravity);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);

        // The listener runs before the dialog closes, so it sees the dialog still showing.
        tvLeft.setOnClickListener(v -> {
            dialogClickListener.onLeftIsClick();
            // Dismisses even if the host has already saved its state, where a plain dismiss would
            // throw.
            dismissAllowingStateLoss();
        });
        tvRight.setOnClickListener(v -> {
            dialogClickListener.onRightIsClick();
            dismissAllowingStateLoss();
        });
    }
}
