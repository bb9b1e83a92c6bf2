package com.torrelia.care.modelBean;

/** The web API's notice of the app's newest version: flag 1 asks every user to upgrade. */
public class AppVersionNotice {
    private String version;
    private int flag;
    private Content content;

    public String getVersion() {
        return version;
    }

    public int getFlag() {
        return flag;
    }

    public Content getContent() {
        return content;
    }

    /** What the version brings, in brief. */
    public static class Content {
        private String brief;

        public String getBrief() {
            return brief;
        }
    }
}
