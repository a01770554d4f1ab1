package com.rallalio.mylibrary.bean;

/**
 * EventBus event posted when WeChat reports a successful payment; it carries no data, the
 * receiver asks the server for the new VIP state.
 */
public class WxPaySuccess {
}
