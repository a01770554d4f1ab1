package com.rallalio.mylibrary.util;

/**
 * Customer service contact taken from the server settings.
 */
public class CustomerService {
    /**
     * The QQ number to show from the customer_service_qq setting, without surrounding blanks; ""
     * when there is none.
     */
    public static String qq(String setting) {
        return setting == null ? "" : setting.trim();
    }
}
