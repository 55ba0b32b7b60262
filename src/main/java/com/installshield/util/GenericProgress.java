package com.installshield.util;

/**
 * GenericProgress is a simple implementation of the Progress
 * interface.
 */
public class GenericProgress implements Progress {
	private String title = "";
	private String statusDescription = "";
	private String statusDetail = "";
	private int percentComplete = 0;
	private boolean redisplayProgress = false;
	private String lastMessage = null;
	private boolean canCancelOperation = true;
	
	
	/**
	 * GenericProgress constructor.
	 */
	public GenericProgress() {
	}
	
	
	/**
	 * GenericProgress constructor.
	 */
	public GenericProgress(Progress progress) {
		update(progress);
	}
	
	
	public void clear() {
		title = "";
		statusDescription = "";
		statusDetail = "";
		percentComplete = 0;
	}
	
	
	/** 
	 * Set the title component of the Progress object.
	 * 
	 * @param title a text description of the Progressable instance's mission 
	 */
	public void setTitle(String title) {
		if (title == null)
			title = "";
		
		this.title = title;
	}
	
	
	/** 
	 * Get the title component of the Progress object.
	 * 
	 * @return A text description of the Progressable instance's mission
	 */
	public String getTitle() {
		return title;
	}
	
	
	/** 
	 * Set a short description that captures the current status of the Progressable instance.
	 * 
	 * @param description a text description of the Progressable instance's current status
	 */
	public void setStatusDescription(String description) {
		if (description == null)
			description = "";
		
		this.statusDescription = description;
	}
	
	
	/** 
	 * Get the current status description.
	 * 
	 * @return the current status description
	 */
	public String getStatusDescription() {
		return statusDescription;
	}
	
	
	/**
	 * Set a short description of the most recent sub-task accomplished by the
	 * Progressable instance.
	 * 
	 * @param detail the status detail
	 */
	public void setStatusDetail(String detail) {
		if (detail == null)
			detail = "";
		
		this.statusDetail = detail;
	}
	
	
	/** 
	 * Return the most recent status detail supplied by the Progressable instance.
	 * 
	 * @return the most recent status detail supplied by the Progressable instance
	 */
	public String getStatusDetail() {
		return statusDetail;
	}
	
	
	/**
	 * Set the percent of the total task that has been accomplished by
	 * the Progressable instance.
	 * 
	 * @param percent how much has been accomplished
	 */
	public void setPercentComplete(int percent) {
		this.percentComplete = percent;
	}
	
	
	/**
	 * Utility method to update the percent completed from a count of
	 * accomplished units and a total number of units. Does nothing if
	 * the denominator is zero.
	 * <br>
	 * Usage example:
	 * <br>
	 * <code>
	 * progress.setPercentComplete(preparedModules + installedFiles, 6 + 10);
	 * </code> 
	 */
	public void setPercentComplete(long numerator, long denominator) {
		if(denominator!=0)
			setPercentComplete(Math.round(numerator*100/denominator));
	}
	
		
	/**
	 * Update this object from the specified Progress object.
	 *
	 * @param progress the Progress object which contains updates
	 */
	public void update(Progress progress) {
		setTitle(progress.getTitle());
		setStatusDescription(progress.getStatusDescription());
		setStatusDetail(progress.getStatusDetail());
		setPercentComplete(progress.getPercentComplete());
		setLastMessage(progress.getLastMessage());
		setCancelableOperation(progress.isCancelableOperation());
	}
	
	
	/** 
	 * Returns how much of the task the Progressable instance has
	 * accomplished.
	 * 
	 * @return how much of the task the instance has accomplished
	 */
	public int getPercentComplete() {
		return percentComplete;
	}
	
	
	/** 
	 * Increments the absolute progress.
	 * 
	 * @param percentIncrease the number of percent points to increment by
	 */
	public void incrementProgress(int percentIncrease) {
		setPercentComplete(getPercentComplete() + percentIncrease);
	}
	
	
	/** 
	 * Sets the last message pushed by the Progressable instance.
	 * 
	 * @param message the most recent message in the form of a String
	 */
	public void setLastMessage(String message) {
		lastMessage = message;
	}
	
	
	/** 
	 * Gets the most recent message pushed by the Progressable instance.
	 * 
	 * @return the most recent message in the form of a String
	 */
	public String getLastMessage() {
		return lastMessage;
	}
	
	
	/**
	 * Returns a printable representation of this object.
	 *
	 * @return this object in printable form
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		
		if (statusDescription != null && statusDescription.length() > 0) {
			buf.append(statusDescription);
		}
		
		if (statusDetail != null && statusDetail.length() > 0) {
			if (buf.length() > 0)
				buf.append(" - ");
			
			buf.append(statusDetail);
		}
		
		if (percentComplete > 0) {
			String percentMsg = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "percentCompleteAt", new String[] { "" + percentComplete});
			if (buf.length() > 0)
				buf.append(" (" + percentMsg + ")");
			else
				buf.append(percentMsg);
		}
		
		return buf.toString();
	}


	public void setRedisplayProgress(boolean redisplayProgress) {
		this.redisplayProgress = redisplayProgress;
	}
	
	
	public boolean getRedisplayProgress() {
		return redisplayProgress;
	}
	
	
	/**
	 * Set whether the Progressable instance can cancel the current operation.
	 *
	 * @param cancelable indicates that the current operation can be canceled
	 */
	public void setCancelableOperation(boolean cancelable) {
		this.canCancelOperation = cancelable;
	}
	
	
	/**
	 * Returns whether the Progressable object can actually cancel the current
	 * operation.
	 *
	 * @return a flag indicating whether the operation can be canceled
	 */
	public boolean isCancelableOperation() {
		return canCancelOperation;
	}
}
