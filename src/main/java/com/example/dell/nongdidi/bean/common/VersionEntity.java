/*
 * Gson target whose date holds VersionData with the version, content and url strings. VersionData
 * is Parcelable, so it can be handed on in an Intent or Bundle.
 */
package com.example.dell.nongdidi.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Wap/version: the newest version name, its notes and the apk's url. */
public class VersionEntity extends BaseEntity {
    private VersionData date;

    public VersionData getDate() { return date; }

    public static class VersionData implements Parcelable {
        private String version;
        private String content;
        private String url;

        public String getVersion() { return version; }
        public String getContent() { return content; }
        public String getUrl() { return url; }

        /**
         * Reads version, content and url in exactly the order writeToParcel writes them;
         * reordering either side would swap values on the receiving end.
         */
        protected VersionData(Parcel in) {
            version = in.readString();
            content = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(version);
            dest.writeString(content);
            dest.writeString(url);
        }

        @Override
        public int describeContents() { return 0; }

        /**
         * CREATOR is the static field Android looks up to rebuild a VersionData, or an array of
         * them, from a Parcel.
         */
        public static final Creator<VersionData> CREATOR = new Creator<VersionData>() {
            @Override
            public VersionData createFromParcel(Parcel in) { return new VersionData(in); }

            @Override
            public VersionData[] newArray(int size) { return new VersionData[size]; }
        };
    }
}
