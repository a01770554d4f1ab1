package com.rallalio.mylibrary.bean.v2;

/**
 * Answer of the order query: settled is true once the server has confirmed the payment.
 */
public class OrderQueryResponse {

    private boolean settled;

    public boolean isSettled() {
        return settled;
    }
}
