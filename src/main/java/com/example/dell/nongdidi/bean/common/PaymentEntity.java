/*
 * Serializable, so an account can travel in an Intent extra. type and content are only read, while
 * id, name and identity also have setters, so code can fill them in before sending.
 */
package com.example.dell.nongdidi.bean.common;

import java.io.Serializable;

/** A payout account; type "1" marks the default, content is "支付宝" or "微信". */
public class PaymentEntity implements Serializable {
    private String id;
    private String type;
    private String content;
    private String name;
    private String identity;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public String getContent() { return content; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
}
