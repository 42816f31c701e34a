/*
 * Gson target for the login reply: code and msg come from BaseEntity, and the nested LoginData
 * under the JSON key date carries the user's id, username, phone, imgsrc, type, token, tokens and
 * profile fields, all as strings. With only getters, instances are filled by Gson reflection.
 */
package com.example.dell.nongdidi.bean.anth;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Index/login/: the user record, stored by AuthUtils.saveUserInfo. */
public class LoginEntity extends BaseEntity {
    private LoginData date;

    public LoginData getDate() { return date; }

    /**
     * Static nested, so Gson can build it without an outer LoginEntity instance.
     */
    public static class LoginData {
        private String type;
        private String username;
        private String token;
        private String phone;
        private String imgsrc;
        private String id;
        private String credit;
        private String content;
        private String memberid;
        private String servicetype;
        private String tokens;

        public String getType() { return type; }
        public String getUsername() { return username; }
        public String getToken() { return token; }
        public String getPhone() { return phone; }
        public String getImgsrc() { return imgsrc; }
        public String getId() { return id; }
        public String getCredit() { return credit; }
        public String getContent() { return content; }
        public String getMemberid() { return memberid; }
        public String getServicetype() { return servicetype; }
        public String getTokens() { return tokens; }
    }
}
