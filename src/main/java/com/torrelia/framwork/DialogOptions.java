package com.torrelia.framwork;

import android.view.View;

/** What a notice dialog shows: a title if visible, a text, a confirm button and, unless single, a cancel one. */
public class DialogOptions {
    private boolean titleVisible;
    private String title;
    private String content;
    private String confirmText;
    private int confirmTextColor;
    private boolean singleButton;
    private View.OnClickListener onConfirmListener;

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public int getConfirmTextColor() {
        return confirmTextColor;
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public boolean isSingleButton() {
        return singleButton;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public View.OnClickListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
