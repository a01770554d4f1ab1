package com.rallalio.mylibrary.net.exception;

/**
 * Kinds of request failure that carry no message from the server.
 */
public enum ExceptionReason {
    /** 网络不可用或连接失败 */
    CONNECT_ERROR,
    /** 连接或读取超时 */
    CONNECT_TIMEOUT,
    /** 服务器返回了错误状态 */
    BAD_NETWORK,
    /** 返回数据解析失败 */
    PARSE_ERROR,
    /** 其他错误 */
    UNKNOWN_ERROR
}
