/*
 * Receives the result message posted by BaseTaskThread and routes it by code. A success result is
 * cast to T and handed to the DataCallback, and a network failure shows a toast. Any other code,
 * such as a parse error, is dropped silently.
 */
package com.mivaro.pregn.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.pregn.R;
import com.mivaro.pregn.interfaces.DataCallback;
import com.mivaro.pregn.model.RequestVo;
import com.mivaro.pregn.util.Constants;
import com.mivaro.pregn.util.ToastUtil;

public class BaseHandler<T> extends Handler{
	private Context context;
	private DataCallback<T> callBack;
	
	public BaseHandler(Context cont, DataCallback<T> callback,RequestVo reqVo){
		context=cont;
		callBack=callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
        // 1: request succeeded, 2: no network
        if(msg.what == Constants.SUCCESS && callBack!=null){
			// This is an unchecked cast, so T must match the type the request's parser produces,
			// or the callback fails when it uses the object.
			T obj = (T)msg.obj;
			if(obj == null){
				callBack.processData(obj, true);

			}else{
				callBack.processData(obj,true);

			}
		}else if(msg.what == Constants.NET_FAILED){

			ToastUtil.show(context, context.getString(R.string.network_message), 2000);
		}
	}
}
