package com.evlevio.smarthome.viewer.bean.config;

/**
 * One camera (lens) of a device: its id on the device and its abilities.
 */
public class CameraBean {
    private int camid;
    /** 1 when the picture is a fisheye that the renderer rectifies. */
    private int rectifyAbility;
    /** An InversionTypeEnum value. */
    private int inversionAbility;
    /** False while the camera is switched off. */
    private boolean cameraOpenFlag = true;

    public int getCamid() {
        return camid;
    }

    public void setCamid(int camid) {
        this.camid = camid;
    }

    public int getRectifyAbility() {
        return rectifyAbility;
    }

    public void setRectifyAbility(int rectifyAbility) {
        this.rectifyAbility = rectifyAbility;
    }

    public boolean supportRectifyAbility() {
        return rectifyAbility == 1;
    }

    public boolean isCameraOpenFlag() {
        return cameraOpenFlag;
    }

    public void setCameraOpenFlag(boolean cameraOpenFlag) {
        this.cameraOpenFlag = cameraOpenFlag;
    }

    public int getInversionAbility() {
        return inversionAbility;
    }

    public void setInversionAbility(int inversionAbility) {
        this.inversionAbility = inversionAbility;
    }
}
