package com.rallalio.englishstore.callback;

/**
 * The two buttons of NoVipTipsDialog.
 */
public interface DialogClickListener {
    void onLeftIsClick();

    void onRightIsClick();
}
