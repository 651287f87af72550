/*
 * Wraps the message list; the nested Response carries it as its result field on top of
 * ResultExtendsModel.
 */
package com.drateno.service.models.commonmessages;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class MessagesResponseModel {
    private List<MessageModel> messages;

    public static class Response extends ResultExtendsModel {
        private MessagesResponseModel result;

        public MessagesResponseModel getResult() {
            return result;
        }
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<MessageModel> getMessages() {
        return messages;
    }
}
