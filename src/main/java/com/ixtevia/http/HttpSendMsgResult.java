package com.ixtevia.http;

import cn.jpush.im.android.api.model.Message;

/**
 * Callbacks for message sending; success and error both hand back the Message the task was built
 * with.
 */
public interface HttpSendMsgResult {

	public void dataSuccess(Message message,String filepath,String imgpath,String res,int type);
	
	public void dataError(Message message,int type);
	
	public void dataComplete(int type);
	
}
