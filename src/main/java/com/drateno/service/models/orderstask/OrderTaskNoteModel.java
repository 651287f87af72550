package com.drateno.service.models.orderstask;

/**
 * One note on a task. Every field is stored as given, and creationDate is kept as text and never
 * parsed.
 */
public class OrderTaskNoteModel {

	private static final long serialVersionUID = -2260329883271035982L;

    private int taskNoteId;
    
    private String name;
    
    private String surname;
    
    private String note;
    
    private String creationDate;
    
    /**
     * Unset reads as false, so a default note cannot be told apart from one explicitly set to
     * false.
     */
    private boolean agentFlag;

	public int getTaskNoteId() {
		return taskNoteId;
	}

    /**
     * @param taskNoteId the taskNoteId to set
     */
    public void setTaskNoteId(final int taskNoteId) {
        this.taskNoteId = taskNoteId;
    }

	public String getName() {
		return name;
	}

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

	public String getSurname() {
		return surname;
	}

    /**
     * @param surname the surname to set
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

	public String getNote() {
		return note;
	}

    /**
     * @param note the note to set
     */
    public void setNote(final String note) {
        this.note = note;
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

	public boolean isAgentFlag() {
		return agentFlag;
	}

    /**
     * @param agentFlag the agentFlag to set
     */
    public void setAgentFlag(final boolean agentFlag) {
        this.agentFlag = agentFlag;
    }
}
