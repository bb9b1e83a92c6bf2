package com.evlevio.smarthome.viewer.bean.config;

import java.io.Serializable;
import java.util.List;

/**
 * What the AI recognised in an event's picture, how sure it is, and its name in each language.
 */
public class AiIdentifyBean implements Serializable {
    private float confidence;
    private List<NameBean> nameList;

    /** The name in one language (a ZJUtil.getCurLanguage value). */
    public static class NameBean implements Serializable {
        private int languageid;
        private String aiName;

        public int getLanguageid() {
            return languageid;
        }

        public String getAiName() {
            return aiName;
        }
    }

    public float getConfidence() {
        return confidence;
    }

    public List<NameBean> getNameList() {
        return nameList;
    }
}
