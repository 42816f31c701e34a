/*
 * Holds a single int constant, 1001, for other classes to reference.
 */
package com.example.dell.nongdidi.network;

/**
 * 服务端返回码
 */
public class ResponseCode {

    public static final int SERVICE_DETAIL = 1001;
}
