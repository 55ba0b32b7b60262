package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.MutableOperationState;

/**
 * Wrapper class for progress bar code. Advances an estimated percentage complete
 * on a timer until told to stop.
 */
class AixPackageProgressTimer implements Runnable
{
   private static final	String 	copyright = "(C) Copyright IBM Corporation 2003.";
	private MutableOperationState 	state;
	private boolean 							stop, thread_done;
	private int 									totalTime, approcTime, numIncrements, 
														currentChunkEnd, currentChunkNumber, 
														chunkSize;
	private static long 					SLEEPTIME = 250L;
	private static long 					TIMEINCREMENT = (long)10*SLEEPTIME/1000L;
	
	public AixPackageProgressTimer(MutableOperationState state, int totalTime, int currentComplete)
	{
		this(state, totalTime, currentComplete, 1);
	}
	
	public AixPackageProgressTimer(MutableOperationState state, int totalTime, int currentComplete,
												int numIncrements)
	{
		int pctComp;
		
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "AixPackageProgressTimer Constructor()");
		
		this.state = state;
		stop = false;
		thread_done = false;
		
		approcTime = currentComplete;
		this.totalTime = totalTime;
		this.numIncrements = numIncrements; // Will be one unless the caller leaves it up to us.
		
		chunkSize = this.totalTime / this.numIncrements;
		currentChunkEnd = chunkSize;
		currentChunkNumber = 1;
		if(this.totalTime <= 0)
			this.totalTime = 10;
		
		pctComp = Math.round(approcTime*100/this.totalTime);
		state.setPercentComplete(pctComp);
		
	}
	
	public void run()
	{
		int pctComp;

		while(!stop)
		{		
			// Advance slightly as we walk through the process, without passing the current chunk.
			try {Thread.sleep(SLEEPTIME);}catch(InterruptedException e){}
			if(approcTime+TIMEINCREMENT < currentChunkEnd)
			{
				approcTime += TIMEINCREMENT;
				pctComp = Math.round(approcTime*100/totalTime);
				state.setPercentComplete(pctComp);
			}
		} // while not told to stop
		
		thread_done = true;
	} // run()
	
	public void done()
	{
		int pctComp;
		int iterations = 0;
		
		stop = true;
		while(!thread_done && iterations++ < 5)
		{
			try{Thread.sleep(SLEEPTIME);} 
			catch(InterruptedException e){}	
		} // while
		
		// Indicate completion.
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  - done: "+approcTime+" of: "+totalTime);
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  - do: "+(totalTime-approcTime));
		pctComp=100;
		state.setPercentComplete(pctComp);
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  (done)- PercentComplete: "+state.getProgress().getPercentComplete());
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  (done)- currentProgress: "+approcTime);
		AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_INFO, "  (done)- TotalTime: "+totalTime);
	} // done()
	
	/**
	 * Moves to the next chunk, or finishes when the last chunk is passed.
	 */
	public void moveToNextIncrement()
	{
		currentChunkNumber++;
		
		if(currentChunkNumber > numIncrements)
		{
			done();
		} else {
			// Snap the timer tick to the start of the next available chunk.
			approcTime = currentChunkEnd;
			
			currentChunkEnd += chunkSize;
		} // else
	} // moveToNextIncrement()
	
} // AixPackageProgressTimer
