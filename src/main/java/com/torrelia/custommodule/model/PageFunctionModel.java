package com.torrelia.custommodule.model;

/**
 * Which functions the app's pages offer, read from assets/page_model.json: the sign-in's, for the
 * Google Play build (foreign) and the domestic one, and the "me" page's.
 */
public class PageFunctionModel {
    private Login login;
    private Me me;

    public Login getLogin() {
        return login;
    }

    public Me getMe() {
        return me;
    }

    /** The "me" page: whether activation codes can be redeemed on the order list. */
    public static class Me {
        private boolean exchange;

        public boolean getExchange() {
            return exchange;
        }
    }

    public static class Login {
        private Foreign foreign;
        private Domestic domestic;

        public Foreign getForeign() {
            return foreign;
        }

        public Domestic getDomestic() {
            return domestic;
        }
    }

    public static class Foreign {
        private boolean emailVerifySignIn;
        private boolean google;
        private boolean twitter;

        public boolean isEmailVerifySignIn() {
            return emailVerifySignIn;
        }

        public boolean isGoogle() {
            return google;
        }

        public boolean isTwitter() {
            return twitter;
        }
    }

    public static class Domestic {
        private boolean emailVerifySignIn;
        private boolean qq;
        private boolean wechat;
        private boolean sina;

        public boolean isEmailVerifySignIn() {
            return emailVerifySignIn;
        }

        public boolean isQQ() {
            return qq;
        }

        public boolean isWechat() {
            return wechat;
        }

        public boolean isSina() {
            return sina;
        }
    }
}
