package com.quarira.transkey.cmvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*
 * Runs doWork on a background thread; a message to handler then runs
 * updateGUI on the main thread and passes the message to doHandleMsg.
 * */
public abstract class BackgroundWorker implements WorkTask {
	public final Context context;
	public final Handler handler;

	public BackgroundWorker(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				updateGUI();
				doHandleMsg(msg);
			}
		};
	}

	public void StartWork(boolean finished) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				doWork();
			}
		}).start();
	}

	public abstract void doHandleMsg(Message msg);
}
