/*
 * Base for background jobs that report to a parent Android Handler. A subclass calls the Handler
 * constructor, then wraps a RunnableBase in a second ThreadBase built with the Runnable
 * constructor and starts it. That runnable calls SendMessage on the outer object, which posts a
 * Message with a what code and an optional obj. Destroy sets the exit flag, joins the inner thread
 * and then drops both references; once the flag is set, SendMessage posts nothing.
 */
package kr.co.wa1004.mobilekwam.Thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import kr.co.wa1004.mobilekwam.Common.CommonHashMapData;

public class ThreadBase extends Thread
{	
	protected Handler mHandlerParent;
	
	protected ThreadBase mThreadBase;
	
	protected RunnableBase mRunnableBase;
	
	protected Boolean mIsExit;
	
	/**
	 * Guards mIsExit in SetExit and GetExit; SendMessage reads mIsExit directly, without taking
	 * this lock.
	 */
	private final Object mLockExit = new Object();
	
	protected int mResponseReturnCode;
	
	protected String mStrResponseReturnMessage;
	
	public void SetResponseReturnCode(int nResultCode)
	{
		mResponseReturnCode = nResultCode;
	}
	
	public void SetResponseReturnMessage(String strResultData)
	{
		mStrResponseReturnMessage = strResultData;
	}
	
	public int GetResponseReturnCode()
	{
		return mResponseReturnCode;
	}
	
	public String GetStrResponseReturnMessage() 
	{
		return mStrResponseReturnMessage;
	}
	
	public CommonHashMapData mCommonHashMapDataResponse;
	
	public ThreadBase(Handler handler)
	{
		super();
		
		mHandlerParent = handler;
		
		mThreadBase = null;
		mRunnableBase = null;
		
		mCommonHashMapDataResponse = new CommonHashMapData();
		
		mIsExit = false;
	}
		
	/**
	 * Used for the inner worker: it runs the given Runnable and has no parent Handler or response
	 * map, so SendMessage on it posts nothing.
	 */
	public ThreadBase(Runnable runnable)
	{
		super(runnable);
		
		mIsExit = false;
	}
	
	/**
	 * Blocks the caller until the inner thread ends; any exception from join is ignored, and the
	 * references are cleared anyway.
	 */
	public void Destroy()
	{		
		SetExit(true);
		
		if (mThreadBase != null)
		{		
			try
			{
				mThreadBase.join();
			}
			catch(Exception ex)
			{

			}
			
			mRunnableBase = null;
			mThreadBase = null;
		}
	}
	
	public void SetExit(boolean bExit)
	{
		synchronized(mLockExit)
		{
			mIsExit = bExit;
		}
	}
	
	public boolean GetExit()
	{
		synchronized(mLockExit)
		{
			return mIsExit;	
		}
	}
	
	/**
	 * Message.obtain takes a Message from the pool; any exception thrown by sendMessage is
	 * dropped.
	 */
	public void SendMessage(int nIndex)
	{
		if (mIsExit == false)
		{
			Message msg = Message.obtain();		
			msg.what = nIndex;
			
			if (mHandlerParent != null)
			{
				try
				{
					mHandlerParent.sendMessage(msg);
				}
				catch(Exception ex)
				{
				}
			}
		}
	}
	
	public void SendMessage(int nIndex, String strObject)
	{
		if (mIsExit == false)
		{
			Message msg = Message.obtain();		
			msg.what = nIndex;
			msg.obj = strObject;
			
			if (mHandlerParent != null)
			{
				try
				{
					mHandlerParent.sendMessage(msg);
				}
				catch(Exception ex)
				{
				}
			}
		}
	}
	
	public void SendMessage(int nIndex, Bundle bundle)
	{
		if (mIsExit == false)
		{
			Message msg = Message.obtain();		
			msg.what = nIndex;
			msg.obj = bundle;
			
			if (mHandlerParent != null)
			{
				try
				{
					mHandlerParent.sendMessage(msg);
				}
				catch(Exception ex)
				{
				}
			}
		}
	}	
	
	public void SendMessage(int nIndex, Object obj)
	{
		if (mIsExit == false)
		{
			Message msg = Message.obtain();		
			msg.what = nIndex;
			msg.obj = obj;
			
			if (mHandlerParent != null)
			{
				try
				{
					mHandlerParent.sendMessage(msg);
				}
				catch(Exception ex)
				{
				}
			}
		}
	}
}
