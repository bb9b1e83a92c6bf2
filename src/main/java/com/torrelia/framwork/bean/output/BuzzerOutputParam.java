package com.torrelia.framwork.bean.output;

/** The param JSON of a policy's BUZZER output: how it sounds and which sound it plays. */
public class BuzzerOutputParam {
    private String ctrlType;
    private String alarmType;
    private String soundName;

    public void setCtrlType(String ctrlType) {
        this.ctrlType = ctrlType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
