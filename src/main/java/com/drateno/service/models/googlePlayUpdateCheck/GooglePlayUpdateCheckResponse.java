/*
 * Result of a Google Play update check: a numeric code and status, version and published strings,
 * and a nested GooglePlayDialogModel. Unlike the other models here it doesn't implement
 * Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.drateno.service.models.googlePlayUpdateCheck;

public class GooglePlayUpdateCheckResponse {

    private int code;
    /**
     * Null when no dialog was set, so callers must check it before reading its title or wbody.
     */
    private GooglePlayDialogModel dialog;
    private String published;
    private int status;
    private String version;

    public int getCode() {
        return code;
    }

    public GooglePlayDialogModel getDialog() {
        return dialog;
    }

    public String getPublished() {
        return published;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setDialog(GooglePlayDialogModel dialog) {
        this.dialog = dialog;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
