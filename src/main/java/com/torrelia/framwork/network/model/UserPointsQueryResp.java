package com.torrelia.framwork.network.model;

/**
 * The web API's answer to a points query: the user's points.
 */
public class UserPointsQueryResp {
    private Body BODY;

    public Body getBODY() {
        return BODY;
    }

    public static class Body {
        private int points;

        public int getPoints() {
            return points;
        }
    }
}
