/*
 * Holds one order, carrying its parties, goods, amounts and images, all as strings. It implements
 * MultiItemEntity so a multi-type list adapter can pick a row layout from itemType. It implements
 * Parcelable so a whole order can be passed between screens; the list fragment sends it to the
 * order detail screen this way. The parcel constructor and writeToParcel must handle the same
 * fields in the same order, or every field after a mismatch is read into the wrong place.
 */
package com.example.dell.nongdidi.common.bean.farmer;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A goods or service order; itemType 0 is an order row, 1 a quote row. type 1 purchase; pay_status 0 unpaid. */
public class Demand implements Parcelable, MultiItemEntity {
    /**
     * Returned by getItemType for the list adapter; it is written to the parcel first and read
     * back first.
     */
    private int itemType;
    private int type;
    private int pay_status;
    private String userid;
    private String id;
    private String orderid;
    private String otherid;
    private String username;
    private String usersrc;
    private String time;
    private String address;
    private String content;
    private String name;
    private String count;
    private String univalent;
    private String price;
    private String imgsrc;
    private String title;
    private String menuname;
    private String totalprice;
    private String credit;
    private String prices;
    private String cartdata;

    @Override
    public int getItemType() { return itemType; }
    public int getType() { return type; }
    public int getPay_status() { return pay_status; }
    public String getUserid() { return userid; }
    public String getId() { return id; }
    public String getOrderid() { return orderid; }
    public String getOtherid() { return otherid; }
    public String getUsername() { return username; }
    public String getUsersrc() { return usersrc; }
    public String getTime() { return time; }
    public String getAddress() { return address; }
    public String getContent() { return content; }
    public String getName() { return name; }
    public String getCount() { return count; }
    public String getUnivalent() { return univalent; }
    public String getPrice() { return price; }
    public String getImgsrc() { return imgsrc; }
    public String getTitle() { return title; }
    public String getMenuname() { return menuname; }
    public String getTotalprice() { return totalprice; }
    public String getCredit() { return credit; }
    public String getPrices() { return prices; }
    public String getCartdata() { return cartdata; }

    /**
     * Reads the three ints first and then the twenty strings, in exactly the order writeToParcel
     * wrote them; adding a field means adding it at the same position in both methods.
     */
    protected Demand(Parcel in) {
        itemType = in.readInt();
        type = in.readInt();
        pay_status = in.readInt();
        userid = in.readString();
        id = in.readString();
        orderid = in.readString();
        otherid = in.readString();
        username = in.readString();
        usersrc = in.readString();
        time = in.readString();
        address = in.readString();
        content = in.readString();
        name = in.readString();
        count = in.readString();
        univalent = in.readString();
        price = in.readString();
        imgsrc = in.readString();
        title = in.readString();
        menuname = in.readString();
        totalprice = in.readString();
        credit = in.readString();
        prices = in.readString();
        cartdata = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Demand(Parcel) constructor reads
        // back field by field.
        dest.writeInt(itemType);
        dest.writeInt(type);
        dest.writeInt(pay_status);
        dest.writeString(userid);
        dest.writeString(id);
        dest.writeString(orderid);
        dest.writeString(otherid);
        dest.writeString(username);
        dest.writeString(usersrc);
        dest.writeString(time);
        dest.writeString(address);
        dest.writeString(content);
        dest.writeString(name);
        dest.writeString(count);
        dest.writeString(univalent);
        dest.writeString(price);
        dest.writeString(imgsrc);
        dest.writeString(title);
        dest.writeString(menuname);
        dest.writeString(totalprice);
        dest.writeString(credit);
        dest.writeString(prices);
        dest.writeString(cartdata);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Android uses this CREATOR to rebuild Demand objects, for example when
     * GoodsOrderDetailActivity reads its order_id extra.
     */
    public static final Creator<Demand> CREATOR = new Creator<Demand>() {
        @Override
        public Demand createFromParcel(Parcel in) { return new Demand(in); }

        @Override
        public Demand[] newArray(int size) { return new Demand[size]; }
    };
}
