/*
 * Wraps the VIP package list under the JSON key data.
 */
package com.rallalio.mylibrary.bean.v2;

import java.util.List;

public class PackageListResponse {

    private List<PackageItem> data;

    public List<PackageItem> getData() {
        return data;
    }
}
