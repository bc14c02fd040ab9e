package com.ixtevia.http;

/**
 * Callbacks for upload tasks; each call carries the caller's httptype tag.
 */
public interface HttpResult {

	public void Resule(String str,int type );
	
	public void dataError(int type);
	
	public void dataComplete(int type);
	
	public void dataSuccess(int type);
	
}
