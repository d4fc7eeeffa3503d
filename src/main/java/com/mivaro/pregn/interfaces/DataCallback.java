package com.mivaro.pregn.interfaces;

/** 数据回调接口，用于异步加载数据后调用更新数据显示 */
public interface DataCallback<T>{
	/** 对异步获取的数据进行处理 * 
	 * @param data */
	public void processData(T data, boolean isError);
}
