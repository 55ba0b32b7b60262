package com.installshield.wizard.service;

import com.installshield.util.GenericProgress;
import com.installshield.util.Progress;

/**
 * The state of a running operation, which the operation updates as it advances.
 */
public class MutableOperationState {

	private GenericProgress progress = new GenericProgress();

	public void setPercentComplete(int percent) {
		progress.setPercentComplete(percent);
	}

	public Progress getProgress() {
		return progress;
	}
}
