/*
 * Mutable bean holding one record's fields: ids and codes, per-room int figures each paired with a
 * Dismantle figure, layout counts, status, source and subtype codes with matching name strings,
 * and many free strings. Every field has a plain getter and setter with no checks, conversion or
 * derived values, so whatever is set is read back unchanged. Unset int fields read as 0 and unset
 * strings as null, so 0 cannot be told apart from a value never set. Unlike
 * AcceptanceRequestEntity, it does not implement Serializable.
 */
package com.solrazo.appjkkc.entity;

public class Appointment {

	private int adminId;
	/**
	 * Each room area, whether bedroom, parlour, kitchen or toilet, has a plain figure and a
	 * Dismantle figure. They are independent fields, and neither is computed from the other.
	 */
	private int bedroomGround;
	private int bedroomGroundDismantle;
	private int bedroomWall;
	private int bedroomWallDismantle;
	private int budget;
	private String chuFa;
	private String cityDomain;
	private String community;
	private String content;
	private String cre;
	/**
	 * createTime and createTimeHandle are separate strings, and neither is derived from the other.
	 */
	private String createTime;
	private String createTimeHandle;
	private int dcateId;
	private String dianLu;
	private String die;
	private String dieXia;
	private int electric;
	private int getRoom; // 是否要交房
	private int htBedroom; // 户型室
	private int htKitchen; // 厨
	private int htLivingRoom; // 厅

	private int htToilet; // 卫
	private int id;
	/**
	 * ison and istrue are strings, not booleans, so their getters return the raw text.
	 */
	private String ison; // 判断是否选中名额
 	private String address;

	private String istrue;
	private int kitchen;
	private int kitchenDismantle;
	/**
	 * payType is public, so it can be read or written directly as well as through getPayType and
	 * setPayType, and both routes reach the same field.
	 */
	public int payType;
	private String lin;
	private String linkTime; // 联系时间
	private int method;
	private String mobile;
	private int parlourGround;
	private int parlourGroundDismantle;
	private int parlourWall;
	private int parlourWallDismantle;
	private int payment; // 分1期2期
	private String qian;
	private String qianPi;
	private int reviewNum;
	private String reviewTime;
	private int selectPushId; // 选中名额
	private String shuiLu;
	private int source;
	private String sourceName;
	private int space; // 拆除改造面积
	private int status; // 是否已经选中
	private String statusName;
	private String sto;
	private int subType;
	private String subTypeName;
	private int toilet;
	private int toiletDismantle;
	private String user;
	private int water;
	private String wei;
	private String weiXi;
	private String zhuangXiu;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAdminId() {
		return adminId;
	}

	public void setAdminId(int adminId) {
		this.adminId = adminId;
	}

	public int getBedroomGround() {
		return bedroomGround;
	}

	public void setBedroomGround(int bedroomGround) {
		this.bedroomGround = bedroomGround;
	}

	public int getBedroomGroundDismantle() {
		return bedroomGroundDismantle;
	}

	public void setBedroomGroundDismantle(int bedroomGroundDismantle) {
		this.bedroomGroundDismantle = bedroomGroundDismantle;
	}

	public int getBedroomWall() {
		return bedroomWall;
	}

	public void setBedroomWall(int bedroomWall) {
		this.bedroomWall = bedroomWall;
	}

	public int getBedroomWallDismantle() {
		return bedroomWallDismantle;
	}

	public void setBedroomWallDismantle(int bedroomWallDismantle) {
		this.bedroomWallDismantle = bedroomWallDismantle;
	}

	public int getBudget() {
		return budget;
	}

	public void setBudget(int budget) {
		this.budget = budget;
	}

	public String getChuFa() {
		return chuFa;
	}

	public void setChuFa(String chuFa) {
		this.chuFa = chuFa;
	}

	public String getCityDomain() {
		return cityDomain;
	}

	public void setCityDomain(String cityDomain) {
		this.cityDomain = cityDomain;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCre() {
		return cre;
	}

	public void setCre(String cre) {
		this.cre = cre;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTimeHandle() {
		return createTimeHandle;
	}

	public void setCreateTimeHandle(String createTimeHandle) {
		this.createTimeHandle = createTimeHandle;
	}

	public int getDcateId() {
		return dcateId;
	}

	public void setDcateId(int dcateId) {
		this.dcateId = dcateId;
	}

	public String getDianLu() {
		return dianLu;
	}

	public void setDianLu(String dianLu) {
		this.dianLu = dianLu;
	}

	public String getDie() {
		return die;
	}

	public void setDie(String die) {
		this.die = die;
	}

	public String getDieXia() {
		return dieXia;
	}

	public void setDieXia(String dieXia) {
		this.dieXia = dieXia;
	}

	public int getElectric() {
		return electric;
	}

	public void setElectric(int electric) {
		this.electric = electric;
	}

	/**
	 * Under JavaBeans naming, this accessor exposes a property called "getRoom", so mappers that
	 * go by accessor names see that name.
	 */
	public int getGetRoom() {
		return getRoom;
	}

	public void setGetRoom(int getRoom) {
		this.getRoom = getRoom;
	}

	public int getHtBedroom() {
		return htBedroom;
	}

	public void setHtBedroom(int htBedroom) {
		this.htBedroom = htBedroom;
	}

	public int getHtKitchen() {
		return htKitchen;
	}

	public void setHtKitchen(int htKitchen) {
		this.htKitchen = htKitchen;
	}

	public int getHtLivingRoom() {
		return htLivingRoom;
	}

	public void setHtLivingRoom(int htLivingRoom) {
		this.htLivingRoom = htLivingRoom;
	}

	public int getHtToilet() {
		return htToilet;
	}

	public void setHtToilet(int htToilet) {
		this.htToilet = htToilet;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIson() {
		return ison;
	}

	public void setIson(String ison) {
		this.ison = ison;
	}

	public String getIstrue() {
		return istrue;
	}

	public void setIstrue(String istrue) {
		this.istrue = istrue;
	}

	public int getKitchen() {
		return kitchen;
	}

	public void setKitchen(int kitchen) {
		this.kitchen = kitchen;
	}

	public int getKitchenDismantle() {
		return kitchenDismantle;
	}

	public void setKitchenDismantle(int kitchenDismantle) {
		this.kitchenDismantle = kitchenDismantle;
	}

	public String getLin() {
		return lin;
	}

	public void setLin(String lin) {
		this.lin = lin;
	}

	public String getLinkTime() {
		return linkTime;
	}

	public void setLinkTime(String linkTime) {
		this.linkTime = linkTime;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getParlourGround() {
		return parlourGround;
	}

	public void setParlourGround(int parlourGround) {
		this.parlourGround = parlourGround;
	}

	public int getParlourGroundDismantle() {
		return parlourGroundDismantle;
	}

	public void setParlourGroundDismantle(int parlourGroundDismantle) {
		this.parlourGroundDismantle = parlourGroundDismantle;
	}

	public int getParlourWall() {
		return parlourWall;
	}

	public void setParlourWall(int parlourWall) {
		this.parlourWall = parlourWall;
	}

	public int getParlourWallDismantle() {
		return parlourWallDismantle;
	}

	public void setParlourWallDismantle(int parlourWallDismantle) {
		this.parlourWallDismantle = parlourWallDismantle;
	}

	/**
	 * Returns the public field itself, so a direct write to payType shows up here.
	 */
	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public String getQian() {
		return qian;
	}

	public void setQian(String qian) {
		this.qian = qian;
	}

	public String getQianPi() {
		return qianPi;
	}

	public void setQianPi(String qianPi) {
		this.qianPi = qianPi;
	}

	public int getReviewNum() {
		return reviewNum;
	}

	public void setReviewNum(int reviewNum) {
		this.reviewNum = reviewNum;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public int getSelectPushId() {
		return selectPushId;
	}

	public void setSelectPushId(int selectPushId) {
		this.selectPushId = selectPushId;
	}

	public String getShuiLu() {
		return shuiLu;
	}

	public void setShuiLu(String shuiLu) {
		this.shuiLu = shuiLu;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * sourceName is not kept in step with source, so setting one leaves the other unchanged.
	 */
	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	/**
	 * The status code and statusName are separate fields, and nothing updates the name when the
	 * code changes.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getSto() {
		return sto;
	}

	public void setSto(String sto) {
		this.sto = sto;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	/**
	 * subTypeName, like the other name fields, is set independently of its code subType.
	 */
	public String getSubTypeName() {
		return subTypeName;
	}

	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}

	public int getToilet() {
		return toilet;
	}

	public void setToilet(int toilet) {
		this.toilet = toilet;
	}

	public int getToiletDismantle() {
		return toiletDismantle;
	}

	public void setToiletDismantle(int toiletDismantle) {
		this.toiletDismantle = toiletDismantle;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getWater() {
		return water;
	}

	public void setWater(int water) {
		this.water = water;
	}

	public String getWei() {
		return wei;
	}

	public void setWei(String wei) {
		this.wei = wei;
	}

	public String getWeiXi() {
		return weiXi;
	}

	public void setWeiXi(String weiXi) {
		this.weiXi = weiXi;
	}

	public String getZhuangXiu() {
		return zhuangXiu;
	}

	/**
	 * Like every setter here, it stores the argument as given with no validation.
	 */
	public void setZhuangXiu(String zhuangXiu) {
		this.zhuangXiu = zhuangXiu;
	}
}
