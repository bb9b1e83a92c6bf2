package com.evlevio.smarthome.viewer.bean.config;

/**
 * A 4G camera's data plan: when it expires, the data left and in all (KB), and whether the SIM is
 * the platform's own card.
 */
public class I4GChargePackageBean {
    private String expireTime;
    private int remain;
    private int total;
    private boolean platCard;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isPlatCard() {
        return platCard;
    }

    public void setPlatCard(boolean platCard) {
        this.platCard = platCard;
    }
}
