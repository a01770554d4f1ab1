package com.rallalio.mylibrary.bean.v2;

/**
 * VIP package. The server fields are read-only; selected and show are the screen's own flags.
 */
public class PackageItem {

    private long id;
    private String name;
    private String price_alipay;
    private String price_wechat;
    /**
     * Transient, so Gson skips them; both start false and change only through their setters.
     */
    private transient boolean selected;
    private transient boolean show;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice_alipay() {
        return price_alipay;
    }

    public String getPrice_wechat() {
        return price_wechat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
