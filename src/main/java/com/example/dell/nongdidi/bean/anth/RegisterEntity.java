/*
 * Response type that adds no members of its own to BaseEntity.
 */
package com.example.dell.nongdidi.bean.anth;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class RegisterEntity extends BaseEntity{
}
