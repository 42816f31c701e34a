/*
 * Parcelable wrapper for a single name string. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order, so adding a field means changing both.
 */
package com.example.dell.nongdidi.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitEntity implements Parcelable {
    private String name;

    public String getName() { return name; }

    protected UnitEntity(Parcel in) { name = in.readString(); }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(name); }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<UnitEntity> CREATOR = new Creator<UnitEntity>() {
        @Override
        public UnitEntity createFromParcel(Parcel in) { return new UnitEntity(in); }

        @Override
        public UnitEntity[] newArray(int size) { return new UnitEntity[size]; }
    };
}
