/*
 * Carries a list of order tasks and one separately held active task, and a nested Response
 * subclass of ResultExtendsModel carries that holder as its result payload.
 */
package com.drateno.service.models.orderstask;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class TaskListResponseModel implements Serializable{

	private static final long serialVersionUID = 6431000704650089888L;

	public List<OrderTaskModel> getTasks() {
		return tasks;
	}

    /**
     * @param tasks the tasks to set
     */
    public void setTasks(final List<OrderTaskModel> tasks) {
        this.tasks = tasks;
    }

	/**
	 * The field sits below its accessors, which Java allows.
	 */
	private List<OrderTaskModel> tasks;
    
    /**
     * Held apart from tasks: nothing here checks or requires that it also appears in that list.
     */
    private OrderTaskModel activeTask;

	public OrderTaskModel getActiveTask() {
		return activeTask;
	}

    /**
     * @param activeTask the activeTask to set
     */
    public void setActiveTask(final OrderTaskModel activeTask) {
        this.activeTask = activeTask;
    }
    
	/**
	 * Carries an instance of the outer class as its result.
	 */
	public static class Response extends ResultExtendsModel{

		private TaskListResponseModel result;

		public TaskListResponseModel getResult() {
			return result;
		}

        /**
         * @param result the result to set
         */
        public void setResult(final TaskListResponseModel result) {
            this.result = result;
        }



	}
}
