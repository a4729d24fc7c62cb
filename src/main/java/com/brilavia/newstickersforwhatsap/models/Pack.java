/*
 * Describes one sticker pack and lets Android pass it between components as a Parcelable. It holds
 * an id, a data version, a name, treyImage, four preview pictures and a download URL.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: the two ints
 * first, then the seven strings. If the order differs, values land in the wrong fields on the
 * receiving side.
 */
package com.brilavia.newstickersforwhatsap.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Pack implements Parcelable {

    String packName, packUrl, treyImage, packPic1, packPic2, packPic3, packPic4;
    /**
     * packId has no setter. In this class it is assigned only by the Parcel constructor, so a Pack
     * built with the empty constructor keeps id 0.
     */
    int packId;
    int dataVersion;

    public Pack() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: packId, dataVersion, packName, treyImage,
     * packPic1 to packPic4, then packUrl. Any new field must go in at the same position in both
     * methods.
     */
    public Pack(Parcel in) {
        packId = in.readInt();
        dataVersion = in.readInt();
        packName = in.readString();
        treyImage = in.readString();
        packPic1 = in.readString();
        packPic2 = in.readString();
        packPic3 = in.readString();
        packPic4 = in.readString();
        packUrl = in.readString();
    }

    /**
     * Android looks for a static CREATOR field to rebuild a Pack from a Parcel and to allocate
     * typed arrays of Packs. Renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<Pack> CREATOR = new Creator<Pack>() {
        @Override
        public Pack createFromParcel(Parcel in) {
            return new Pack(in);
        }

        @Override
        public Pack[] newArray(int size) {
            return new Pack[size];
        }
    };

    public int getDataVersion() {
        return dataVersion;
    }

    public int getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public String getPackPic1() {
        return packPic1;
    }

    public String getPackPic2() {
        return packPic2;
    }

    public String getPackPic3() {
        return packPic3;
    }

    public String getPackPic4() {
        return packPic4;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public String getTreyImage() {
        return treyImage;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackPic1(String packPic1) {
        this.packPic1 = packPic1;
    }

    public void setPackPic2(String packPic2) {
        this.packPic2 = packPic2;
    }

    public void setPackPic3(String packPic3) {
        this.packPic3 = packPic3;
    }

    public void setPackPic4(String packPic4) {
        this.packPic4 = packPic4;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setTreyImage(String treyImage) {
        this.treyImage = treyImage;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(packId);
        dest.writeInt(dataVersion);
        dest.writeString(packName);
        dest.writeString(treyImage);
        dest.writeString(packPic1);
        dest.writeString(packPic2);
        dest.writeString(packPic3);
        dest.writeString(packPic4);
        dest.writeString(packUrl);
    }
}
