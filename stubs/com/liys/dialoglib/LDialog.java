/*
 * Stand-in for the outside dialog library com.liys.dialoglib (LDialog), which is not served here:
 * a small working dialog with the members this app uses.
 */
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing one layout on a transparent window at the screen's width, so the layout draws
 * its own background and its 0dp views have a width to share.
 */
public class LDialog extends Dialog {

    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }

    private LDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static LDialog newInstance(Context context, int layoutId) {
        LDialog dialog = new LDialog(context);
        dialog.setContentView(layoutId);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Where the window sits on the screen, e.g. Gravity.BOTTOM.
     */
    public LDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    /**
     * Sends clicks on each of the views to listener, together with this dialog.
     */
    public LDialog setOnClickListener(DialogOnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(view -> listener.onClick(view, this));
        }
        return this;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }
}
