/*
 * Empty class; unlike most entities here it does not extend BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

public class PreQustionEntity  {
}
