/*
 * Mutable bean for one supervision booking entry, used as one row of the list in
 * SelectJianliActivity. That screen fills a list of these with fastjson's parseArray from the
 * response's data field, which builds each object through the no-argument constructor and the
 * setters, so property names have to line up with the JSON keys. Per-room prices, the quote and
 * the time are kept as strings, while the ids, status and creation time are numeric. No field is
 * validated or defaulted beyond Java's zero and null.
 */
package com.solrazo.appjkkc.entity.order;

/**
 * 
 * @ClassName JianliOrder
 * @Description 监理预约单
 * 
 */
public class JianliOrder {

	private int adminId;

	/**
	 * Sent back as japp_id when this entry is chosen in SelectJianliActivity, alongside id as
	 * japp_push_id.
	 */
	private int aid;

	private String bedroomGroundPrice;

	private String bedroomWallPrice;

	/**
	 * Stored as a long; nothing in this class converts it or fixes its unit.
	 */
	private long createTime;

	private String electricPrice;

	/**
	 * This entry's own id, which SelectJianliActivity sends as japp_push_id when the user picks
	 * it; it stays 0 if the JSON has no matching key.
	 */
	private int id;

	private String kitchenPrice;

	private String levelFlag;

	private String orderNo;

	private String otherOption;

	private String otherPrice;

	private String parlourGroundPrice;

	private String parlourWallPrice;

	private String quote;

	/**
	 * Passed as the supervisorId extra to SupervisorInformationActivity when a row is tapped; a
	 * string, unlike the numeric aid and id.
	 */
	private String spId;

	private String spname;

	/**
	 * Primitive int, so an absent JSON value reads as 0 rather than null.
	 */
	private int status;

	private String time;

	private String toiletPrice;

	private String vwaterPrice;

	private String zt;
	
	private String headimg;

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public int getAdminId() {
		return adminId;
	}

	public void setAdminId(int adminId) {
		this.adminId = adminId;
	}

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getBedroomGroundPrice() {
		return bedroomGroundPrice;
	}

	public void setBedroomGroundPrice(String bedroomGroundPrice) {
		this.bedroomGroundPrice = bedroomGroundPrice;
	}

	public String getBedroomWallPrice() {
		return bedroomWallPrice;
	}

	public void setBedroomWallPrice(String bedroomWallPrice) {
		this.bedroomWallPrice = bedroomWallPrice;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getElectricPrice() {
		return electricPrice;
	}

	public void setElectricPrice(String electricPrice) {
		this.electricPrice = electricPrice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKitchenPrice() {
		return kitchenPrice;
	}

	public void setKitchenPrice(String kitchenPrice) {
		this.kitchenPrice = kitchenPrice;
	}

	public String getLevelFlag() {
		return levelFlag;
	}

	public void setLevelFlag(String levelFlag) {
		this.levelFlag = levelFlag;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOtherOption() {
		return otherOption;
	}

	public void setOtherOption(String otherOption) {
		this.otherOption = otherOption;
	}

	public String getOtherPrice() {
		return otherPrice;
	}

	public void setOtherPrice(String otherPrice) {
		this.otherPrice = otherPrice;
	}

	public String getParlourGroundPrice() {
		return parlourGroundPrice;
	}

	public void setParlourGroundPrice(String parlourGroundPrice) {
		this.parlourGroundPrice = parlourGroundPrice;
	}

	public String getParlourWallPrice() {
		return parlourWallPrice;
	}

	public void setParlourWallPrice(String parlourWallPrice) {
		this.parlourWallPrice = parlourWallPrice;
	}

	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public String getSpname() {
		return spname;
	}

	public void setSpname(String spname) {
		this.spname = spname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getToiletPrice() {
		return toiletPrice;
	}

	public void setToiletPrice(String toiletPrice) {
		this.toiletPrice = toiletPrice;
	}

	public String getVwaterPrice() {
		return vwaterPrice;
	}

	public void setVwaterPrice(String vwaterPrice) {
		this.vwaterPrice = vwaterPrice;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

}
