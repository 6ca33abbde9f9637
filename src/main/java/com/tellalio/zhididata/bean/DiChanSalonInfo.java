/*
 * Holds one DiChanSalonInfo record as plain fields with getters and setters. It implements
 * Serializable, and every field is a String or an int, so the whole object can go through Java
 * serialization.
 */
package com.tellalio.zhididata.bean;

import java.io.Serializable;

public class DiChanSalonInfo implements Serializable{

	private int Id;
	private String Title;
	private String Url;
	/**
	 * ReleaseDate, HoldTime and CloseDate are kept as raw strings, and nothing here parses or
	 * compares them.
	 */
	private String ReleaseDate;
	private String HoldTime;
	private String Address;
	/**
	 * TotalAccount and LeftAccount are independent ints, and the setters do not keep LeftAccount
	 * between 0 and TotalAccount.
	 */
	private int TotalAccount;
	private int LeftAccount;
	private String CloseDate;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getReleaseDate() {
		return ReleaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
	}

	public String getHoldTime() {
		return HoldTime;
	}

	public void setHoldTime(String holdTime) {
		HoldTime = holdTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getTotalAccount() {
		return TotalAccount;
	}

	public void setTotalAccount(int totalAccount) {
		TotalAccount = totalAccount;
	}

	public int getLeftAccount() {
		return LeftAccount;
	}

	public void setLeftAccount(int leftAccount) {
		LeftAccount = leftAccount;
	}

	public String getCloseDate() {
		return CloseDate;
	}

	public void setCloseDate(String closeDate) {
		CloseDate = closeDate;
	}

}
