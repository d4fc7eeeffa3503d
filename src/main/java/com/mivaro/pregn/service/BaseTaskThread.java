/*
 * Runs one remote request on a worker thread and reports the outcome to a Handler as a Message.
 * With a network, HttpUtil.requestFromRemote supplies the parsed result and the code SUCCESS. A
 * JSONException instead yields PARSE_ERROR with a null object. Without a network, NET_FAILED is
 * sent and no request is attempted.
 */
package com.mivaro.pregn.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.pregn.model.RequestVo;
import com.mivaro.pregn.util.CommonUtil;
import com.mivaro.pregn.util.Constants;
import com.mivaro.pregn.util.HttpUtil;

import org.json.JSONException;

public class BaseTaskThread implements Runnable {
	private Context context;
	private RequestVo reqVo;
    private Handler handler;
    
    public BaseTaskThread(Context mContext, RequestVo request, Handler myHandler){
        this.context=mContext;
        this.reqVo = request;
        this.handler = myHandler;
    }
    
    @Override
    public void run() {
        Message res=new Message();
        if(CommonUtil.hasNetwork(context)){
            Object obj = null;
            try {
                obj = HttpUtil.requestFromRemote(reqVo, this.context);
                res.what=Constants.SUCCESS;
            } catch (JSONException e) {
                e.printStackTrace();
            	res.what=Constants.PARSE_ERROR;
            }
            res.obj=obj;        
            // Posting through the handler delivers the result on the handler's looper thread
            // rather than on this worker thread.
            handler.sendMessage(res);
        }else{
        	res.what=Constants.NET_FAILED;
            res.obj=null;
            handler.sendMessage(res);
        }  	
    }
}
