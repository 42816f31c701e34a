package com.example.dell.nongdidi.bean.anth;

/** WeChat OAuth access_token reply (not code/msg shaped); no field of it is read. */
public class WeixinAuthEntity {
}
