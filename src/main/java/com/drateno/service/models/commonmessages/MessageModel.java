/*
 * One announcement, with getters only; it is Serializable with a fixed version id.
 */
package com.drateno.service.models.commonmessages;

import java.io.Serializable;
import java.util.Date;

/**
 * One announcement. content is HTML.
 */
public class MessageModel implements Serializable {
    private static final long serialVersionUID = 6733131366023003391L;
    private String content;
    /**
     * A Gson built by GsonRequest.createGson reads this Date from text in the
     * yyyy-MM-dd'T'HH:mm:ss form.
     */
    private Date creationDate;
    private int id;
    private boolean read;
    private String subject;

    public String getContent() {
        return content;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public int getId() {
        return id;
    }

    public boolean isRead() {
        return read;
    }

    public String getSubject() {
        return subject;
    }
}
