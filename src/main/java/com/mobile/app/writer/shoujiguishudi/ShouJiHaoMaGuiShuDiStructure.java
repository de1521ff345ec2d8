/*
 * Holds one parsed lookup reply as seven strings in the same order as the reply's fields: number,
 * province, city, area code, zip code, operator, card type. Every field starts as an empty string,
 * so a getter returns null only after a setter was given null. The activity fills the fields from
 * split results, which are never null.
 */
package com.mobile.app.writer.shoujiguishudi;

public class ShouJiHaoMaGuiShuDiStructure {
	private String mPhoneNumber = "";
	private String mProvince = "";
	private String mCity = "";
	private String mAreaCode = "";
	private String mZipCode = "";
	private String mOperator = "";
	private String mCardType="";

	public String getmPhoneNumber() {
		return mPhoneNumber;
	}

	public void setmPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}

	public String getmProvince() {
		return mProvince;
	}

	public void setmProvince(String mProvince) {
		this.mProvince = mProvince;
	}

	public String getmCity() {
		return mCity;
	}

	public void setmCity(String mCity) {
		this.mCity = mCity;
	}

	public String getmAreaCode() {
		return mAreaCode;
	}

	public void setmAreaCode(String mAreaCode) {
		this.mAreaCode = mAreaCode;
	}

	public String getmZipCode() {
		return mZipCode;
	}

	public void setmZipCode(String mZipCode) {
		this.mZipCode = mZipCode;
	}

	public String getmOperator() {
		return mOperator;
	}

	public void setmOperator(String mOperator) {
		this.mOperator = mOperator;
	}

	public String getmCardType() {
		return mCardType;
	}

	public void setmCardType(String mCardType) {
		this.mCardType = mCardType;
	}
	
}
