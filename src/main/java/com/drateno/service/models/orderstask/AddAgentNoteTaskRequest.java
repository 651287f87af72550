package com.drateno.service.models.orderstask;

import com.drateno.service.models.base.BaseRequestModel;

/**
 * Request to add a note to an existing task. No field is checked here: taskId reads 0, and
 * baseRequest and note read null until set.
 */
public class AddAgentNoteTaskRequest {
	
    private BaseRequestModel baseRequest;
    private int taskId;
    private String note;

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

    /**
     * @return the taskId
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @param taskId the taskId to set
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }
}
