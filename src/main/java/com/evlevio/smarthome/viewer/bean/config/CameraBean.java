package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;

import java.util.ArrayList;
import java.util.List;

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
    /** Zoom abilities, bit flags. */
    private int zoomAbility;
    /** The lens that zooms. */
    private int zoomLensId;
    /** The lens in use. */
    private int curLensId;
    /** The zoom in use. */
    private double curZoom;
    /** The largest zoom. */
    private double maxZoom;
    /** Its lenses. */
    private List<LensBean> lensList = new ArrayList<>();
    /** How many streams it sends. */
    private int streamCount;
    /** The streams it sends. */
    private List<StreamBean> streamerList = new ArrayList<>();
    /** 3D positioning abilities, bit flags. */
    private int support3dpositon;
    /** Human region detection ability. */
    private int humanRegionAbility;
    /** 1 for full-colour night vision. */
    private int fullColorMode;
    /** The IR cut filter mode. */
    private int IRCutMode;
    /** The night-vision mode in use. */
    private IRModeEnum curIRWorkMode;
    /** How it plays the voice the app sends. */
    private VoicePlayAbilityEnum voicePlayAbility;
    /** Whether it has an infrared lamp. */
    private boolean supportIRLed;
    /** Whether it pans and tilts. */
    private boolean supportPtz;
    /** Whether it takes a memory card. */
    private boolean supportTFCard;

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

    public int getZoomAbility() {
        return zoomAbility;
    }

    public void setZoomAbility(int zoomAbility) {
        this.zoomAbility = zoomAbility;
    }

    public int getZoomLensId() {
        return zoomLensId;
    }

    public void setZoomLensId(int zoomLensId) {
        this.zoomLensId = zoomLensId;
    }

    public int getCurLensId() {
        return curLensId;
    }

    public double getCurZoom() {
        return curZoom;
    }

    public void setCurZoom(double curZoom) {
        this.curZoom = curZoom;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public List<LensBean> getLensList() {
        return lensList;
    }

    public void setLensList(List<LensBean> lensList) {
        this.lensList = lensList;
    }

    public int getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(int streamCount) {
        this.streamCount = streamCount;
    }

    public List<StreamBean> getStreamerList() {
        return streamerList;
    }

    public int getSupport3dpositon() {
        return support3dpositon;
    }

    public void setSupport3dpositon(int support3dpositon) {
        this.support3dpositon = support3dpositon;
    }

    public int getHumanRegionAbility() {
        return humanRegionAbility;
    }

    public void setHumanRegionAbility(int humanRegionAbility) {
        this.humanRegionAbility = humanRegionAbility;
    }

    public int getFullColorMode() {
        return fullColorMode;
    }

    public void setFullColorMode(int fullColorMode) {
        this.fullColorMode = fullColorMode;
    }

    public int getIRCutMode() {
        return IRCutMode;
    }

    public IRModeEnum getCurIRWorkMode() {
        return curIRWorkMode;
    }

    public void setCurIRWorkMode(IRModeEnum curIRWorkMode) {
        this.curIRWorkMode = curIRWorkMode;
    }

    public VoicePlayAbilityEnum getVoicePlayAbility() {
        return voicePlayAbility;
    }

    public void setVoicePlayAbility(VoicePlayAbilityEnum voicePlayAbility) {
        this.voicePlayAbility = voicePlayAbility;
    }

    public boolean isSupportIRLed() {
        return supportIRLed;
    }

    public void setSupportIRLed(boolean supportIRLed) {
        this.supportIRLed = supportIRLed;
    }

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public void setSupportPtz(boolean supportPtz) {
        this.supportPtz = supportPtz;
    }

    public boolean isSupportTFCard() {
        return supportTFCard;
    }
}
