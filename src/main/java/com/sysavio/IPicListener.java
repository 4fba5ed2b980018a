/*
 * Callbacks from the photo grid: open the picker, or delete a photo.
 */
package com.sysavio;

public interface IPicListener {
	void startPic();
	void onSelect(int poistion);
}
