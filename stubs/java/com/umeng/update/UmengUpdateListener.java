/*
 * Stand-in for the Umeng update SDK's result callback, which no package registry serves.
 * updateStatus: 0 update available, 1 no update, 3 time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
