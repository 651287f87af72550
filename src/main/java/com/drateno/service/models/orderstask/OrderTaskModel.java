package com.drateno.service.models.orderstask;

import java.util.ArrayList;

/**
 * One task on an order with its notes. Dates are plain strings here, not Date objects, and are
 * never parsed.
 */
public class OrderTaskModel {

	private static final long serialVersionUID = -2260329883271035982L;

    private int taskId;
    
    private int status;
    
    private String creationDate;
    
    private String updateDate;
    
    private int typeId;
    
    private String createUserName;	
    
	/**
	 * Typed as ArrayList rather than List, so setNotes only accepts that concrete class. The
	 * stored list is returned as is, not copied, and is null until set.
	 */
	private ArrayList<OrderTaskNoteModel> notes;

	public int getTaskId() {
		return taskId;
	}

    /**
     * @param taskId the taskId to set
     */
    public void setTaskId(final int taskId) {
        this.taskId = taskId;
    }

	public int getStatus() {
		return status;
	}

    /**
     * @param status the status to set
     */
    public void setStatus(final int status) {
        this.status = status;
    }

	public String getCreationDate() {
		return creationDate;
	}

    /**
     * @param creationDate the creationDate to set
     */
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

	public String getUpdateDate() {
		return updateDate;
	}

    /**
     * @param updateDate the updateDate to set
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

	public int getTypeId() {
		return typeId;
	}

    /**
     * @param typeId the typeId to set
     */
    public void setTypeId(final int typeId) {
        this.typeId = typeId;
    }

	public String getCreateUserName() {
		return createUserName;
	}

    /**
     * @param createUserName the createUserName to set
     */
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

	public ArrayList<OrderTaskNoteModel> getNotes() {
		return notes;
	}

    /**
     * @param notes the notes to set
     */
    public void setNotes(final ArrayList<OrderTaskNoteModel> notes) {
        this.notes = notes;
    }

}
