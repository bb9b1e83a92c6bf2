/*
 * Carries one lamp-schedule slot between screens as a Parcelable. The public constructor builds
 * it, writeToParcel flattens it, and CREATOR rebuilds it through the protected Parcel constructor.
 * The device and policy id have no setters, while the hours and the on flag can change after
 * construction.
 */
package com.torrelia.framwork.dataBase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time slot of a camera's white-lamp schedule: the timer policy that holds it, the hours
 * ("HH:mm") between which the lamp is on each day, and whether the slot is switched on.
 */
public class MultilightTimeDataBase implements Parcelable {
    private String deviceId;
    private int policyId;
    private String startTime;
    private String endTime;
    private boolean openFlag;

    public MultilightTimeDataBase(String deviceId, int policyId, String startTime, String endTime, boolean openFlag) {
        this.deviceId = deviceId;
        this.policyId = policyId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.openFlag = openFlag;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, string,
     * string, byte). Changing one side without the other shifts every later field.
     */
    protected MultilightTimeDataBase(Parcel in) {
        deviceId = in.readString();
        policyId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        // The boolean travels as a byte, so any non-zero value reads back as true.
        openFlag = in.readByte() != 0;
    }

    /**
     * Android finds this field when unparcelling. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the asked size.
     */
    public static final Creator<MultilightTimeDataBase> CREATOR = new Creator<MultilightTimeDataBase>() {
        @Override
        public MultilightTimeDataBase createFromParcel(Parcel in) {
            return new MultilightTimeDataBase(in);
        }

        @Override
        public MultilightTimeDataBase[] newArray(int size) {
            return new MultilightTimeDataBase[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public int getPolicyId() {
        return policyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeInt(policyId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // Written last, as 1 for true and 0 for false, to match the read in the Parcel
        // constructor.
        dest.writeByte((byte) (openFlag ? 1 : 0));
    }

    @Override
    public String toString() {
        // For a slot on from 08:00 to 18:00 under policy 3, this gives
        // "MultilightTimeDataBase{deviceId=..., policyId=3, 08:00-18:00, openFlag=true}".
        return "MultilightTimeDataBase{deviceId=" + deviceId + ", policyId=" + policyId + ", " + startTime + "-" + endTime
                + ", openFlag=" + openFlag + "}";
    }
}
