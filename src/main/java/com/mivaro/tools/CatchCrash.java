package com.mivaro.tools;

import android.content.Context;

import com.mivaro.statistics.StatisticsProcessor;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃信息收集：未捕获的异常以 "时间|堆栈" 追加到 saved.cfg 的 "crash" 项，
 * StatisticsProcessor 在下次发送时读取。The handler that was installed before keeps running
 * afterwards, so the app still ends as it would without this class.
 */
public class CatchCrash implements Thread.UncaughtExceptionHandler {
	private Context mContext;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		mContext = context.getApplicationContext();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stackTrace = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTrace));
		new GeneralInformationGet(mContext).saveInformationappend("crash",
				StatisticsProcessor.getCurrentTime() + "|" + stackTrace.toString());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
