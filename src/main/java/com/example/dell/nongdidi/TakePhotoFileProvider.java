/*
 * An empty subclass of the support FileProvider; all of its file-sharing behavior is inherited
 * unchanged.
 */
package com.example.dell.nongdidi;

import android.support.v4.content.FileProvider;

public class TakePhotoFileProvider extends FileProvider {

}
