package com.drateno.service.models.commonmessages;

import com.drateno.service.models.general.ResultExtendsModel;

/**
 * read is true once the server has marked the message as read.
 */
public class MessageSetReadResponseModel {
    private boolean read;

    public static class Response extends ResultExtendsModel {
        private MessageSetReadResponseModel result;

        public MessageSetReadResponseModel getResult() {
            return result;
        }
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
