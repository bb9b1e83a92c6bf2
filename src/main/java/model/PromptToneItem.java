package model;

/**
 * A row of the prompt-tone list: a section title, a built-in tone (uuid "a1", "b1" or "c1"), a
 * recorded tone (its uuid and the name given to it), or the row that adds a tone. The file name is
 * what the row shows.
 */
public class PromptToneItem {
    private final String uuid;
    private String fileName;
    private final boolean isDefault;
    private final boolean isTitle;
    private final boolean isAddItem;
    private boolean selected;

    private PromptToneItem(String uuid, String fileName, boolean isDefault, boolean isTitle, boolean isAddItem) {
        this.uuid = uuid;
        this.fileName = fileName;
        this.isDefault = isDefault;
        this.isTitle = isTitle;
        this.isAddItem = isAddItem;
    }

    public static PromptToneItem tone(String uuid, String fileName, boolean isDefault) {
        return new PromptToneItem(uuid, fileName, isDefault, false, false);
    }

    public static PromptToneItem title(String text) {
        return new PromptToneItem(null, text, false, true, false);
    }

    public static PromptToneItem addItem(String text) {
        return new PromptToneItem(null, text, false, false, true);
    }

    public String getUuid() {
        return uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
