/*
 * A mutable holder of title-bar settings: callers set each field through its setter, and the bar
 * reads it back through the getter, with no checks or derived values.
 */
package com.torrelia.framwork.bean;

/** What a title bar shows: the title, a back button, and a right-hand text button in a colour. */
public class TitleStatus {
    private String title;
    /**
     * The right text starts null and its colour 0 until they are set.
     */
    private String rightText;
    private int rightTextColor;
    /**
     * Both flags start false, so the back button and the next-step item stay hidden until set
     * true.
     */
    private boolean backVisible;
    private boolean nextStepVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public boolean isNextStepVisible() {
        return nextStepVisible;
    }

    public void setNextStepVisible(boolean nextStepVisible) {
        this.nextStepVisible = nextStepVisible;
    }
}
