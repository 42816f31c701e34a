/*
 * An empty subclass of WBShareCallBackActivity; all of its share-callback behavior is inherited
 * unchanged.
 */
package com.example.dell.nongdidi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
