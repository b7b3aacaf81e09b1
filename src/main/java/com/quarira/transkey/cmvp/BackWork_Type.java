/*
 * Abstract background task with a work step and a GUI-update step, both left to subclasses.
 */
package com.quarira.transkey.cmvp;

public abstract class BackWork_Type implements WorkTask {
	public abstract void doWork();
	public abstract void updateGUI();	
}
