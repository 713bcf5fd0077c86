package com.rentebex.couchcoach.data.enums;

/**
 * Popup page enum
 *
 */
public enum PopupPageEnum implements GsonSerializable {
    /**
     * FavoriteResponse page
     */
    FavoriteResponse("FavoriteResponse"),
    /**
     * Rant feed page
     */
    RantFeed("RantFeed"),
    /**
     * Response to rant page
     */
    ResponseToRant("ResponseToRant"),
    /**
     * No page
     */
    NoPage("NoPage"),
    /**
     * In valid page
     */
    InvalidPage("");

    private String text;

    /**
     * Returns private text variable value
     * @return text string
     */
    public String getText() {
        return this.text;
    }

    /**
     * Initializes a newly created instance of {@code PopupPageEnum} with specified text value
     * @param text enum text value
     */
    PopupPageEnum(String text) {
        this.text = text;
    }
}
