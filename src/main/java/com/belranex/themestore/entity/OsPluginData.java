/*
 * Describes one store plugin parsed from the server's JSON and passed between screens as a
 * Parcelable. CREATOR and writeToParcel move the eleven fields in one fixed order.
 */
package com.belranex.themestore.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plugin of the store: type 1 dial, 2 lock screen, 3 theme, 4 wallpaper; price in diamonds.
 */
public class OsPluginData implements Parcelable {
    private int id;
    private String name;
    private int type;
    private int price;
    private int isgif;
    private String imageurl;
    private String themeicon;
    private String fileurl;
    private String filemd5;
    private int categoryid;
    private String categoryname;

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel writes them; a
     * change to one order must be copied to the other, or later fields read the wrong values.
     */
    public static final Creator<OsPluginData> CREATOR = new Creator<OsPluginData>() {
        @Override
        public OsPluginData createFromParcel(Parcel in) {
            // Fields are set directly, since the class has no setters.
            OsPluginData data = new OsPluginData();
            data.id = in.readInt();
            data.name = in.readString();
            data.type = in.readInt();
            data.price = in.readInt();
            data.isgif = in.readInt();
            data.imageurl = in.readString();
            data.themeicon = in.readString();
            data.fileurl = in.readString();
            data.filemd5 = in.readString();
            data.categoryid = in.readInt();
            data.categoryname = in.readString();
            return data;
        }

        @Override
        public OsPluginData[] newArray(int size) {
            return new OsPluginData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(price);
        dest.writeInt(isgif);
        dest.writeString(imageurl);
        dest.writeString(themeicon);
        dest.writeString(fileurl);
        dest.writeString(filemd5);
        dest.writeInt(categoryid);
        dest.writeString(categoryname);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the fields.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getIsgif() {
        return isgif;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getThemeicon() {
        return themeicon;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }
}
