/*
 * Carries one order taken by a supervisor: the per-area prices, who took it, its status and its
 * timing. Each private field is reached through a getter and setter that store and return the
 * value unchanged. Prices and spId are Strings, while id, aid, adminId and status are ints,
 * createTime is a long and levelFlag is a boxed Float, so callers convert per field as needed.
 */
package com.solrazo.appjkkc.entity;

public class SupervisorOrderBean {
	//"其他价格"，
	private String otherPrice;
	//"接单状态（0、待支付 1、已支付 2、已完成）"，
	private int status;
	//"电路改造价格"，
	private String electricPrice;
	//"主卧墙面(mm 大写)"，
	private String bedroomWallPrice;
	//"卫生间价格"，
	private String toiletPrice;
	//"卧室地面价格"
	private String bedroomGroundPrice;
	//"接单用户的id"，
	private int adminId;
	//"随机码"，
	private String random;
	//创建时间,
	private long createTime;
	//等级标记，
	private Float levelFlag;
	//时间,
	private String time;
	//接单人,
	private String spId;
	//业主头像,
	private String headimg;
	//厨房价格,
	private String kitchenPrice;
	//水改造价格,
	private String vwaterPrice;
	//此单的id,
	private int id;
	//接单人姓名,
	private String spname;
	//其他工艺,
	private String otherOption;
	//订单号,
	private String orderNo;
	//主客厅墙面(mm 大写),
	private String parlourWallPrice;
	//主客厅地面
	private String parlourGroundPrice;
	//该条项目的id,
	private int aid;
	//指针
	private String zt;

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}


	/**
	 * adminId, aid and id are primitive ints that start at 0, so an object whose ids were never
	 * set reads 0 and cannot be told apart from one whose id really is 0.
	 */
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

	/**
	 * Returns a boxed Float that stays null until set, so unboxing it, as in float f =
	 * bean.getLevelFlag(), throws NullPointerException in that case.
	 */
	public Float getLevelFlag() {
		return levelFlag;
	}

	public void setLevelFlag(Float levelFlag) {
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

	/**
	 * quote is declared after its accessors, but it is an ordinary instance field like the others;
	 * where a field is declared has no effect on how it behaves.
	 */
	private String quote;
	/**
	 * spId is kept as a String while the other ids in this class are ints, so mixing them needs an
	 * explicit conversion such as Integer.parseInt.
	 */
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

	/**
	 * An unset status reads 0, which the field's code list maps to the first state, pending
	 * payment, so a freshly built object looks unpaid until setStatus is called.
	 */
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

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}
}
