package com.torrelia.framwork.network.model;

/**
 * The web API's points query: a sequence id and the user whose points are asked for.
 */
public class UserPointsQueryReq {
    private String SEQID;
    private Body BODY;

    public void setSEQID(String SEQID) {
        this.SEQID = SEQID;
    }

    public void setBODY(Body BODY) {
        this.BODY = BODY;
    }

    public class Body {
        private String uid;

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
