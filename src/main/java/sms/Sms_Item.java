package sms;

/**
 * One row of the tamilsms table: its category, sub-category and text (in image mode, the image
 * file name).
 */
public class Sms_Item {

    private String category;
    private String sub_category;
    private String text;

    public Sms_Item() {

    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
