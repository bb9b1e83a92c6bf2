/*
 * A plain mutable holder that a caller fills through its setters and a dialog reads back through
 * the matching getters. Each method only reads or writes one field, and nothing checks or derives
 * a value.
 */
package com.torrelia.framwork.bean;

/** What a prompt dialog shows: a title (with an image, if asked), a text, and two buttons in colours. */
public class DialogContentBean {
    /**
     * Texts start as null until set, so a reader gets null back, not an empty string, for any text
     * never given.
     */
    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * Colours start at 0 when not set and pass through unchanged, so the reader decides how 0 is
     * shown.
     */
    private int leftBtnTextColor;
    private int rightBtnTextColor;
    /**
     * Starts false, so the title image stays hidden unless setTitleImageVisible(true) is called.
     */
    private boolean titleImageVisible;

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

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public int getLeftBtnTextColor() {
        return leftBtnTextColor;
    }

    public void setLeftBtnTextColor(int leftBtnTextColor) {
        this.leftBtnTextColor = leftBtnTextColor;
    }

    public int getRightBtnTextColor() {
        return rightBtnTextColor;
    }

    public void setRightBtnTextColor(int rightBtnTextColor) {
        this.rightBtnTextColor = rightBtnTextColor;
    }

    public boolean isTitleImageVisible() {
        return titleImageVisible;
    }

    public void setTitleImageVisible(boolean titleImageVisible) {
        this.titleImageVisible = titleImageVisible;
    }
}
