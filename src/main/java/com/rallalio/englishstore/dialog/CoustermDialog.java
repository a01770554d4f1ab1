package com.rallalio.englishstore.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Type of a field in MainActivity; nothing creates or shows one.
 */
public class CoustermDialog extends Dialog {

    public CoustermDialog(Context context) {
        super(context);
    }
}
