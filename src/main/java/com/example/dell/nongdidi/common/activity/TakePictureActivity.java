/*
 * Lets the user pick a picture from the gallery or take one with the camera, then returns it to
 * the caller as a file path. The gallery result is copied into the cache by copyToFile. The camera
 * writes straight to a cache file whose path is saved in cameraPath before launch. The camera
 * button first checks the CAMERA permission, and onRequestPermissionsResult opens the camera once
 * it is granted. Only a successful result with a usable path finishes the screen, so cancelling
 * keeps it open for another try.
 */
package com.example.dell.nongdidi.common.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片: gallery or camera through Android's own intents; returns a TImage under "extra_image".
 */
public class TakePictureActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell the gallery result from the camera result.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set by openCamera before the camera starts, and read back in onActivityResult, because the
     * camera result carries no path of its own.
     */
    private String cameraPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择图片");
    }

    @OnClick({R.id.iv_back, R.id.btn_take_gallery, R.id.btn_take_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.btn_take_gallery:
                // ACTION_PICK on the external images collection lets the user choose any stored
                // picture, and its content Uri comes back in data.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                break;
            case R.id.btn_take_camera:
                // Without the permission, the request's answer arrives in
                // onRequestPermissionsResult, which opens the camera on a grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
                break;
        }
    }

    private void openCamera() {
        // The current time in milliseconds keeps each shot's file name distinct, for example
        // camera_1700000000000.jpg.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getPath();
        // The authority is the package name plus ".fileprovider", so a FileProvider with that
        // authority must be declared for the cache directory or this call throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the Uri so it can save the photo into this app's
        // cache file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the permission request asks for CAMERA
        // alone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            showToast("相机权限被拒绝了，无法拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns early and leaves the screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera has already written to cameraPath through EXTRA_OUTPUT, so no copy is
            // needed.
            path = cameraPath;
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // A gallery result without a data Uri leaves path null, so nothing is returned.
            path = copyToFile(data.getData());
        }
        // A null path, for example after a failed copy, keeps the screen open and sends no result.
        if (path != null) {
            // The caller reads the picture back as the TImage stored under extra_image.
            setResult(RESULT_OK, new Intent().putExtra("extra_image", new TImage(path)));
            ActivityManagerUtil.getInstance().popOneActivity(this);
            finish();
        }
    }

    /** Copies the picked picture into the cache, since callers upload it as a File. */
    private String copyToFile(Uri uri) {
        // Named pick_ plus the current time, so repeated picks never overwrite each other's
        // copies.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns no more bytes, and the try-with-resources
            // closes both streams.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            showToast("读取图片失败");
            return null;
        }
    }
}
