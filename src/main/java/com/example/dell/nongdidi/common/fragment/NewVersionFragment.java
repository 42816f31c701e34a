/*
 * Shows a new version prompt from the apk_data argument and, on update, downloads the package and
 * opens it with the system installer. The download runs through a separate Retrofit instance. Its
 * callback uses only the application context, so it can finish after the dialog has gone. Cancel
 * just dismisses.
 */
package com.example.dell.nongdidi.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.VersionEntity;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.network.api.common.DownLoadApi;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 新版本提示：显示 apk_data 的版本和说明；更新即下载并交给系统安装
 */
public class NewVersionFragment extends DialogFragment implements View.OnClickListener {
    private VersionEntity.VersionData data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
        // The argument bundle must carry apk_data as a Parcelable, and both the version text and
        // the download URL are read from it.
        data = getArguments().getParcelable("apk_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_version, container);
        ((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本：" + data.getVersion());
        ((TextView) view.findViewById(R.id.tv_version_content)).setText(data.getContent());
        view.findViewById(R.id.btn_update).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            download();
        } else {
            dismiss();
        }
    }

    private void download() {
        // The application context outlives the dialog, so the toasts and the installer start still
        // work after dismissal.
        final Context context = getContext().getApplicationContext();
        Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // Built with only the base URL; a raw ResponseBody needs no converter to be added.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Url.HOST).build();
        retrofit.create(DownLoadApi.class).downloadFile(data.getUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body, such as on an HTTP error status, goes to the same network
                // failure toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Always the same cache file name, so each download replaces the previous
                    // package.
                    File apk = new File(context.getCacheDir(), "nongdidi.apk");
                    FileOutputStream out = new FileOutputStream(apk);
                    // Reads the whole package into memory in one call before writing it out.
                    out.write(response.body().bytes());
                    out.close();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority must match a FileProvider declared for the cache directory;
                    // the MIME type tells the system to treat the file as an installable package.
                    intent.setDataAndType(FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider", apk),
                            "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from the application context, and
                    // the read grant lets the installer open the FileProvider Uri.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                    // Allowing state loss lets the dismiss succeed even if the callback arrives
                    // after the host has saved its state.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    // Any failure while writing the file or starting the installer ends here, and
                    // the dialog stays open.
                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "联网失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
