/*
 * Reply to a message detail request, holding one MessageModel. The nested Response wraps this
 * model as the result of a call.
 */
package com.drateno.service.models.commonmessages;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;

public class MessageDetailResponseModel implements Serializable {
    private static final long serialVersionUID = -4614934440166870848L;
    private MessageModel message;

    /**
     * As a static nested class, Response does not pick up Serializable from its enclosing class.
     * It adds only the result slot to ResultExtendsModel, which is null until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private MessageDetailResponseModel result;

        public MessageDetailResponseModel getResult() {
            return this.result;
        }

        public void setResult(MessageDetailResponseModel messageDetailResponseModel) {
            this.result = messageDetailResponseModel;
        }
    }

    public MessageModel getMessage() {
        return this.message;
    }

    public void setMessage(MessageModel messageModel) {
        this.message = messageModel;
    }
}
