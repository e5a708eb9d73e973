/*
 * Base Runnable that keeps the ThreadBase it reports to; its run does nothing, so subclasses
 * override it.
 */
package kr.co.wa1004.mobilekwam.Thread;

public class RunnableBase implements Runnable {
	protected ThreadBase mThreadBase;
	
	public RunnableBase(ThreadBase threadbase)
	{
		mThreadBase = threadbase;
	}
	
	@Override
	public void run() 
	{
	}
}
