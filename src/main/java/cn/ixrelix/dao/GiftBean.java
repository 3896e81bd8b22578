/*
 * Gift record with two ids, a name and two int amounts, parceled by writing the five fields in a
 * fixed order and reading them back in that same order through CREATOR.
 */
package cn.ixrelix.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {
    private String _id;
    private String goodssku_id;
    private String name;
    private int ex_score;
    private int pre_price;

    /**
     * Kept for creating empty instances, since the Parcel constructor removes the implicit one;
     * fields start null or 0.
     */
    public GiftBean() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGoodssku_id() {
        return goodssku_id;
    }

    public void setGoodssku_id(String goodssku_id) {
        this.goodssku_id = goodssku_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEx_score() {
        return ex_score;
    }

    public void setEx_score(int ex_score) {
        this.ex_score = ex_score;
    }

    public int getPre_price() {
        return pre_price;
    }

    public void setPre_price(int pre_price) {
        this.pre_price = pre_price;
    }

    /**
     * Reads must mirror writeToParcel: three strings, then ex_score, then pre_price; reading the
     * two ints in swapped order would silently exchange their values.
     */
    protected GiftBean(Parcel in) {
        _id = in.readString();
        goodssku_id = in.readString();
        name = in.readString();
        ex_score = in.readInt();
        pre_price = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(goodssku_id);
        dest.writeString(name);
        dest.writeInt(ex_score);
        dest.writeInt(pre_price);
    }

    /**
     * Android locates this field by name; without it the object cannot be read back from a Parcel.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
