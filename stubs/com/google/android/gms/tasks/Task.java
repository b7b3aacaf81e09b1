// Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task): a result that is
// completed once through a TaskCompletionSource and hands itself to its listeners on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * On failure getResult throws a plain RuntimeException here, where Play services throws
 * RuntimeExecutionException; cancelling, isComplete and continuations are absent.
 */
public class Task<TResult> {

	private boolean complete;
	private TResult result;
	private Exception exception;
	private final List<Runnable> waiting = new ArrayList<>();

	Task() {
	}

	public synchronized boolean isSuccessful() {
		return complete && exception == null;
	}

	public synchronized TResult getResult() {
		if (!complete) {
			throw new IllegalStateException("Task is not yet complete");
		}
		if (exception != null) {
			throw new RuntimeException(exception);
		}
		return result;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		return whenComplete(() -> {
			if (exception == null) {
				listener.onSuccess(result);
			}
		});
	}

	public Task<TResult> addOnFailureListener(OnFailureListener listener) {
		return whenComplete(() -> {
			if (exception != null) {
				listener.onFailure(exception);
			}
		});
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		return whenComplete(() -> listener.onComplete(this));
	}

	private synchronized Task<TResult> whenComplete(Runnable call) {
		if (complete) {
			new Handler(Looper.getMainLooper()).post(call);
		} else {
			waiting.add(call);
		}
		return this;
	}

	synchronized void complete(TResult result, Exception exception) {
		if (complete) {
			throw new IllegalStateException("Task is already complete");
		}
		this.complete = true;
		this.result = result;
		this.exception = exception;
		Handler main = new Handler(Looper.getMainLooper());
		for (Runnable call : waiting) {
			main.post(call);
		}
		waiting.clear();
	}
}
