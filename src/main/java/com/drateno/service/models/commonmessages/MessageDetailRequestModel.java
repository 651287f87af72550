/*
 * Asks for one message by id, together with the shared BaseRequestModel client context.
 */
package com.drateno.service.models.commonmessages;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class MessageDetailRequestModel implements Serializable {
    /**
     * A fixed id for Java serialization; changing it stops earlier serialized forms of this class
     * from loading.
     */
    private static final long serialVersionUID = -4614934440166870848L;
    private BaseRequestModel baseRequest;
    /**
     * This is a primitive int, so an unset id reads as 0.
     */
    private int messageId;

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public int getMessageId() {
        return this.messageId;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
