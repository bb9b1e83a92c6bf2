package com.torrelia.framwork.bean.prop;

/** One detection section of a motion alarm policy: whether it is on, and its recognition flag. */
public class MotionBean {
    private boolean status;
    private int discernFlag;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getDiscernFlag() {
        return discernFlag;
    }

    public void setDiscernFlag(int discernFlag) {
        this.discernFlag = discernFlag;
    }
}
