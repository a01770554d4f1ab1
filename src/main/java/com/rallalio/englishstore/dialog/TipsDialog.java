/*
 * Shows a question with a cancel and a confirm button. The callback interface is fixed in the
 * constructor, the three texts are set through setters, and onViewCreated copies them onto the
 * views and wires each button to its callback followed by dismiss.
 */
package com.rallalio.englishstore.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallalio.englishstore.R;

/**
 * A question with a cancel and a confirm button. Each button tells the given interface and closes
 * the dialog. The texts are set before the dialog is shown.
 */
public class TipsDialog extends DialogFragment {

    public interface MyDialogInterface {
        void cancelIsClick();

        void sureIsClick();
    }

    /**
     * Set once in the constructor and never changed, so both buttons always report to the same
     * receiver.
     */
    private final MyDialogInterface myDialogInterface;
    private String tipsContent;
    private String cancelText;
    private String sureText;

    /**
     * Takes the receiver up front; unlike the texts, it cannot be swapped after creation.
     */
    public TipsDialog(MyDialogInterface myDialogInterface) {
        this.myDialogInterface = myDialogInterface;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setCancelButton(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_tips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTipsContent = view.findViewById(R.id.tvTipsContent);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvSure = view.findViewById(R.id.tvSure);
        // Any text not set before showing is still null here, and its view shows nothing.
        tvTipsContent.setText(tipsContent);
        tvCancel.setText(cancelText);
        tvSure.setText(sureText);

        // The callback runs first and the dialog closes after it, so the callback sees the dialog
        // still showing.
        tvCancel.setOnClickListener(v -> {
            myDialogInterface.cancelIsClick();
            // Plain dismiss, which throws if the host's state has already been saved.
            dismiss();
        });
        tvSure.setOnClickListener(v -> {
            myDialogInterface.sureIsClick();
            dismiss();
        });
    }
}
