/*
 * Runs each asynchronous operation on its own new thread and tracks it by its key, first in the
 * running table and then, once a state change reports it ended, in the finished table. Progress,
 * suspend, resume and cancel requests look the key up in either table and delegate to the
 * operation itself. After every state change report, any thread waiting on that key object's
 * monitor is woken.
 */
package com.installshield.wizard.service;

import com.installshield.util.GenericProgress;
import com.installshield.util.Progress;

import java.util.Hashtable;

public class GenericOperationManager implements OperationManager, OperationStateListener
{
	// all running operations
	private Hashtable operations = new Hashtable(); // <OperationKey,AsynchronousOperation>
	
	// finished operations
	private Hashtable finishedOperations = new Hashtable(); // <OperationKey,AsynchronousOperation>

	
	public GenericOperationManager()
	{
	}

	public Progress getOperationProgress(OperationKey key) throws OperationException
	{
		// A new GenericProgress is built around the operation's progress on each call.
		return new GenericProgress(getOperation(key).getProgress());
	}

	public void suspendOperation(OperationKey key) throws OperationException
	{
		getOperation(key).suspend();
	}
	
	public boolean isOperationSuspended(OperationKey key) throws OperationException
	{
		return getOperation(key).isSuspended();
	}
	
	public void cancelOperation(OperationKey key) throws OperationException
	{
		getOperation(key).cancel();
	}
	
	public boolean isOperationCanceled(OperationKey key) throws OperationException
	{
		return getOperation(key).isCanceled();
	}

	public void resumeOperation(OperationKey key) throws OperationException
	{
		getOperation(key).resume();
	}
	
	protected AsynchronousOperation getOperation(OperationKey key) throws OperationException
	{
		// Running operations are searched first, then finished ones; a key found in neither gives
		// an OperationException carrying the key's name.
		AsynchronousOperation op =(AsynchronousOperation)operations.get(key);
		
		// search the running and finished operations
		if (op == null)
			op = (AsynchronousOperation)finishedOperations.get(key);
		if (op == null)
			throw new OperationException(key.getName());
		
		return op;
	}
	
	public boolean isOperationEnded(OperationKey key)
		throws OperationException
	{
		// Only the finished table is checked, so an unknown key yields false here instead of an
		// exception.
		return finishedOperations.containsKey(key);
	}

	public OperationKey startOperation(AsynchronousOperation operation)
	{
		Thread th = new Thread(operation);
		
		OperationKey key = operation.getKey();
		// The operation is registered before its thread starts, so a lookup made as soon as this
		// method returns can find it.
		operations.put(key, operation);

		th.start();
		
		return key;
	}
	
	public void operationStateChanged(AsynchronousOperation operation)
	{
		Object key = operation.getKey();
		if (operation.isEnded())
		{
			// Adding to the finished table before removing from the running one means there is no
			// moment when neither table holds the operation.
			finishedOperations.put(key, operation);
			operations.remove(key);
		}
		
		// notifyAll must be called while holding the key's monitor, or it throws
		// IllegalMonitorStateException.
		synchronized (key)
		{
			key.notifyAll();
		}
	}
}
