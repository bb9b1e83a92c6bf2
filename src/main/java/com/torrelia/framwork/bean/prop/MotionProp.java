package com.torrelia.framwork.bean.prop;

/** The prop JSON of a motion alarm policy: motion, human and face detection sections. */
public class MotionProp {
    private MotionBean motion;
    private MotionBean human;
    private MotionBean face;

    public MotionBean getMotion() {
        return motion;
    }

    public void setMotion(MotionBean motion) {
        this.motion = motion;
    }

    public MotionBean getHuman() {
        return human;
    }

    public MotionBean getFace() {
        return face;
    }

    public void setFace(MotionBean face) {
        this.face = face;
    }
}
