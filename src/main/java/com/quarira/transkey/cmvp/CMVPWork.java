package com.quarira.transkey.cmvp;

import android.content.Context;
import android.os.Message;

/*This class delegates background work to a BackWork_Type.
 * There are two possible ways to work with this class:
 * 	Create an object with the BackWork in the constructor
 * 
 * 	OR
 *  setWork to background work object
 *  
 *  doWork runs the work and then signals the handler;
 *  updateGUI forwards to the work's updateGUI.
 * */
public class CMVPWork extends BackgroundWorker {
	public BackWork_Type work = null;
	public Boolean finished = false;
	
	 public CMVPWork(Context context) {
	      super(context);
	 }

	 public CMVPWork(Context context, BackWork_Type work ) {
	      super(context);
	      this.work = work;	      
	 }
	 
    
	    
	 @Override
	 public void StartWork(boolean finished){
		 super.StartWork(finished);
	 }
	 
	 @Override
	 public void doHandleMsg(Message msg){
			switch (msg.what){
				default:
					break;
			}	 
	 }
	 /*
	  * (non-Javadoc)
	  * @see com.quarira.transkey.cmvp.BackgroundWorker#doWork()
	  */
	 @Override
	 public void doWork(){
		 finished = false;
		 work.doWork();
		 handler.sendEmptyMessage(0);			
	 }
	 
	 public void setWork(BackWork_Type work_type){
		 work = work_type;
	 }
	 
	 /*
	  * (non-Javadoc)
	  * @see com.quarira.transkey.cmvp.BackgroundWorker#updateGUI()
	  */
	 @Override
	 public void updateGUI(){
		 work.updateGUI();
	 }
}
