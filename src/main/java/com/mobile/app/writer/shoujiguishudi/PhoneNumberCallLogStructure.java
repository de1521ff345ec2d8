/*
 * Holds one call-log entry as the display label for its call type and the phone number; both start
 * as empty strings.
 */
package com.mobile.app.writer.shoujiguishudi;

public class PhoneNumberCallLogStructure {
	private String mPhoneNumber = "";
	private String mCallLogType = "";
	
	public String getMPhoneNumber() {
		return mPhoneNumber;
	}
	public void setMPhoneNumber(String phoneNumber) {
		this.mPhoneNumber = phoneNumber;
	}
	public String getMCallLogType() {
		return mCallLogType;
	}
	public void setMCallLogType(String callLogType) {
		this.mCallLogType = callLogType;
	}
}
