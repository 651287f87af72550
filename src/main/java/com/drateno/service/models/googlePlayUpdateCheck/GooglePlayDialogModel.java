/*
 * Holder for a dialog's title and wbody strings, reached through
 * GooglePlayUpdateCheckResponse.getDialog; both read null until set.
 */
package com.drateno.service.models.googlePlayUpdateCheck;

public class GooglePlayDialogModel {

    private String title;
    private String wbody;

    public String getTitle() {
        return title;
    }

    public String getWbody() {
        return wbody;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWbody(String wbody) {
        this.wbody = wbody;
    }
}
