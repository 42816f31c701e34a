/*
 * Holds the custom permission names; MainActivity requires MIPUSH_RECEIVE from whoever sends its
 * order broadcasts.
 */
package com.example.dell.nongdidi;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "cn.rongcloud.im.permission.C2D_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.example.dell.nongdidi.permission.MIPUSH_RECEIVE";
  }
}
