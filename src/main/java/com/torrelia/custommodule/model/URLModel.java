package com.torrelia.custommodule.model;

/**
 * The app's web settings, read from assets/url_model.json: the web and console domains and, in
 * webAddress, the format template of each page's path.
 */
public class URLModel {
    private String foreignDomainTest;
    private String domesticDomainTest;
    private String foreignDomain;
    private String domesticDomain;
    private String consoleDomainTest;
    private String consoleDomain;
    private String attentionWechatUrl;
    private WebAddress webAddress;

    public WebAddress getWebAddress() {
        return webAddress;
    }

    public String getForeignDomainTest() {
        return foreignDomainTest;
    }

    public String getDomesticDomainTest() {
        return domesticDomainTest;
    }

    public String getForeignDomain() {
        return foreignDomain;
    }

    public String getDomesticDomain() {
        return domesticDomain;
    }

    public String getConsoleDomainTest() {
        return consoleDomainTest;
    }

    public String getConsoleDomain() {
        return consoleDomain;
    }

    public String getAttentionWechatUrl() {
        return attentionWechatUrl;
    }

    public static class WebAddress {
        private String userCloudPurchaseUrl;
        private String userAIPurchaseUrl;
        private String cloudPurchaseUrl;
        private String cloudPurchaseByTypeUrl;
        private String aiPurchaseUrl;
        private String orderListUrl;
        private String aboutUrl;
        private String privacyPolicyUrl;
        private String userAgreementUrl;
        private String contactUsUrl;
        private String deviceCloudUrl;
        private String no4GDeviceUrl;
        private String settingBirdSetMeal;
        private String individualCenterBirdSetMeal;
        private String settingIntelligentService;
        private String mainIntelligentService;
        private String eventStatisticsUrl;
        private String smsPurchaseUrl;
        private String faqUrl;
        private String nvrEventStatisticsUrl;
        private String userCharge4GUrl;
        private String firstCharge4GUrl;
        private String charge4GUrl;
        private String query4GUrl;
        private String chargeHistory4GUrl;
        private String onlineStoreUrl;
        private String birdDetailInfoUrl;
        private String distributionNetworkTutorial;
        private String voiceAssistantService;

        public String getUserCloudPurchaseUrl() {
            return userCloudPurchaseUrl;
        }

        public String getUserAIPurchaseUrl() {
            return userAIPurchaseUrl;
        }

        public String getCloudPurchaseUrl() {
            return cloudPurchaseUrl;
        }

        public String getCloudPurchaseByTypeUrl() {
            return cloudPurchaseByTypeUrl;
        }

        public String getAIPurchaseUrl() {
            return aiPurchaseUrl;
        }

        public String getOrderListUrl() {
            return orderListUrl;
        }

        public String getAboutUrl() {
            return aboutUrl;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }

        public String getUserAgreementUrl() {
            return userAgreementUrl;
        }

        public String getContactUsUrl() {
            return contactUsUrl;
        }

        public String getDeviceCloudUrl() {
            return deviceCloudUrl;
        }

        public String getNo4GDeviceUrl() {
            return no4GDeviceUrl;
        }

        public String getSettingBirdSetMeal() {
            return settingBirdSetMeal;
        }

        public String getIndividualCenterBirdSetMeal() {
            return individualCenterBirdSetMeal;
        }

        public String getSettingIntelligentService() {
            return settingIntelligentService;
        }

        public String getMainIntelligentService() {
            return mainIntelligentService;
        }

        public String getEventStatisticsUrl() {
            return eventStatisticsUrl;
        }

        public String getSMSPurchaseUrl() {
            return smsPurchaseUrl;
        }

        public String getFAQUrl() {
            return faqUrl;
        }

        public String getNVREventStatisticsUrl() {
            return nvrEventStatisticsUrl;
        }

        public String getUserCharge4GUrl() {
            return userCharge4GUrl;
        }

        public String getFirstCharge4GUrl() {
            return firstCharge4GUrl;
        }

        public String getCharge4GUrl() {
            return charge4GUrl;
        }

        public String getQuery4GUrl() {
            return query4GUrl;
        }

        public String getChargeHistory4GUrl() {
            return chargeHistory4GUrl;
        }

        public String getOnlineStoreUrl() {
            return onlineStoreUrl;
        }

        public String getBirdDetailInfoUrl() {
            return birdDetailInfoUrl;
        }

        public String getDistributionNetworkTutorial() {
            return distributionNetworkTutorial;
        }

        public String getVoiceAssistantService() {
            return voiceAssistantService;
        }
    }
}
