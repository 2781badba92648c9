package com.solrazo.appjkkc.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 地区
 */
@Table(name = "region")
public class Region implements Serializable {
	
	/**
	 * Fixed at 1. Changing it breaks reading back previously serialized regions.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * regionid is the primary key of the region table, so two regions with the same id map to one
	 * row.
	 */
	@Id//主键
	private int regionid;
	/**
	 * parentid refers to the parent region's regionid. These ints default to 0 when unset.
	 */
	private int parentid,level,sortby,status;
	/**
	 * Longitude and latitude are stored as strings, so callers must parse them and handle null.
	 */
	private String regionname,cityDomain,provinceDomain,pointx,pointy;
	/**
	 * 地区id
	 * @return
	 */
	public int getRegionid() {
		return regionid;
	}
	/**
	 * 地区id
	 * @param regionid
	 */
	public void setRegionid(int regionid) {
		this.regionid = regionid;
	}
	/**
	 *父id
	 * @return
	 */
	public int getParentid() {
		return parentid;
	}
	/**
	 * 父id
	 * @param parentid
	 */
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	/**
	 * 地区名称
	 * @return
	 */
	public String getRegionname() {
		return regionname;
	}
	/**
	 * 地区名称
	 * @param regionname
	 */
	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}
	/**
	 * 级别
	 * @return
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * 级别
	 * @param level
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * 排序
	 * @return
	 */
	public int getSortby() {
		return sortby;
	}
	/**
	 * 排序
	 * @param sortby
	 */
	public void setSortby(int sortby) {
		this.sortby = sortby;
	}
	/**
	 * 城市
	 * @return
	 */
	public String getCityDomain() {
		return cityDomain;
	}
	/**
	 * 城市
	 * @param cityDomain
	 */
	public void setCityDomain(String cityDomain) {
		this.cityDomain = cityDomain;
	}
	/**
	 * 省
	 * @return
	 */
	public String getProvinceDomain() {
		return provinceDomain;
	}
	/**
	 * 省
	 * @param provinceDomain
	 */
	public void setProvinceDomain(String provinceDomain) {
		this.provinceDomain = provinceDomain;
	}
	/**
	 * 状态
	 * @return
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * 状态
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * 经度
	 * @return
	 */
	public String getPointx() {
		return pointx;
	}
	/**
	 * 经度
	 * @param pointx
	 */
	public void setPointx(String pointx) {
		this.pointx = pointx;
	}
	/**
	 * 纬度
	 * @return
	 */
	public String getPointy() {
		return pointy;
	}
	/**
	 * 纬度
	 * @param pointy
	 */
	public void setPointy(String pointy) {
		this.pointy = pointy;
	}
	
	
	
}
