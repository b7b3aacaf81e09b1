/*
 * BackgroundWorker runs doWork on a new thread and updateGUI on the main thread.
 */
package com.quarira.transkey.cmvp;

public interface WorkTask {
	void doWork();

	void updateGUI();
}
