package com.torrelia.custommodule.model;

/**
 * Which functions the app's pages offer, read from assets/page_model.json: the sign-in's, for the
 * Google Play build (foreign) and the domestic one, the "me" page's, the home screen's tabs,
 * which ads show, and the live view's.
 */
public class PageFunctionModel {
    private Login login;
    private Me me;
    private Tabbar tabbar;
    private Ad ad;
    private LiveVideo liveVideo;

    public Login getLogin() {
        return login;
    }

    public Me getMe() {
        return me;
    }

    public Tabbar getTabbar() {
        return tabbar;
    }

    public Ad getAd() {
        return ad;
    }

    public LiveVideo getLiveVideo() {
        return liveVideo;
    }

    /** The live view: whether it offers the infrared lamp button, and the IoT sensors of a suite. */
    public static class LiveVideo {
        private boolean irLedBtn;
        private boolean ioTSuit;

        public boolean getIrLedBtn() {
            return irLedBtn;
        }

        public boolean isIoTSuit() {
            return ioTSuit;
        }
    }

    /** The home screen's tabs that show. */
    public static class Tabbar {
        private boolean home;
        private boolean events;
        private boolean intelligentService;
        private boolean discover;
        private boolean me;

        public boolean isHome() {
            return home;
        }

        public boolean isEvents() {
            return events;
        }

        public boolean isIntelligentService() {
            return intelligentService;
        }

        public boolean isDiscover() {
            return discover;
        }

        public boolean isMe() {
            return me;
        }
    }

    /** Ads: whether the app shows them, and whether the "me" page shows its banner. */
    public static class Ad {
        private boolean showAd;
        private boolean showMineBanner;

        public boolean isShowAd() {
            return showAd;
        }

        public boolean isShowMineBanner() {
            return showMineBanner;
        }
    }

    /**
     * The "me" page: whether activation codes can be redeemed on the order list, and which of its
     * entries show.
     */
    public static class Me {
        private boolean exchange;
        private boolean subSMS, dataUsage, voiceAssistant, cloudStorage, album, discover, myPoints;
        private Entry about, help;

        public boolean getExchange() {
            return exchange;
        }

        public boolean isSubSMS() {
            return subSMS;
        }

        public boolean isDataUsage() {
            return dataUsage;
        }

        public boolean isVoiceAssistant() {
            return voiceAssistant;
        }

        public boolean isCloudStorage() {
            return cloudStorage;
        }

        public boolean isAlbum() {
            return album;
        }

        public boolean isDiscover() {
            return discover;
        }

        public boolean getMyPoints() {
            return myPoints;
        }

        public Entry getAbout() {
            return about;
        }

        public Entry getHelp() {
            return help;
        }
    }

    /** An entry of a page that shows or not. */
    public static class Entry {
        private boolean show;

        public boolean isShow() {
            return show;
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
