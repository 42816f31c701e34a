package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.anth.LoginEntity;

/** Reply of Index/user/ and Wap/certification: the updated user record. */
public class UploadUserInfoEntity extends BaseEntity {
    private LoginEntity.LoginData date;

    public LoginEntity.LoginData getDate() { return date; }
}
