package com.torrelia.prompttone.bean;

import org.litepal.crud.LitePalSupport;

/** A recorded prompt tone as kept in the database: its uuid (its file is uuid + ".pcm") and its name. */
public class PromptToneBean extends LitePalSupport {
    private String uuid;
    private String fileName;

    public PromptToneBean() {
    }

    public PromptToneBean(String uuid, String fileName) {
        this.uuid = uuid;
        this.fileName = fileName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFileName() {
        return fileName;
    }
}
