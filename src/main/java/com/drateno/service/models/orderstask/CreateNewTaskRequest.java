package com.drateno.service.models.orderstask;

import com.drateno.service.models.base.BaseRequestModel;

/**
 * Request to open a task on an order. Setters do no checking, so unset ints read as 0.
 */
public class CreateNewTaskRequest {
	
    private BaseRequestModel baseRequest;
    /**
     * type and priority accept any int; their meanings are not defined in this class.
     */
    private int type;
    private String comment;
    private int orderId;
    private int priority;

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the orderId
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    } 

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the baseRequest
     */
    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    /**
     * @param baseRequest the baseRequest to set
     */
    public void setBaseRequest(final BaseRequestModel baseRequest) {
       this.baseRequest = baseRequest;
    }

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
