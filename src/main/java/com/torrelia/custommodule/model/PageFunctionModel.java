package com.torrelia.custommodule.model;

/**
 * Which functions the app's pages offer, read from assets/page_model.json: for now the sign-in's,
 * for the Google Play build (foreign) and the domestic one.
 */
public class PageFunctionModel {
    private Login login;

    public Login getLogin() {
        return login;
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
