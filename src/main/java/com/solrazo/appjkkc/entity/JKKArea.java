/*
 * Models one node of a region tree: an id, a parent id, a name, a level, two point coordinates,
 * and a list of child nodes of the same type. A full province-city-district tree can therefore be
 * walked recursively from one root.
 */
package com.solrazo.appjkkc.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName JKKArea
 * @Description 区域树的一个节点(省/市/区), nextRegion为其下级区域
 */
public class JKKArea implements Serializable {
	private static final long serialVersionUID = 1L;

	private String regionid;
	private String parentid;
	private String regionname;
	private String level;
	/**
	 * The coordinates are stored as text and need parsing before they can be used as numbers.
	 */
	private String pointx;
	private String pointy;
	/**
	 * The parent-child link is held both ways, downward by this list and upward by each child's
	 * parentid, and each setter updates only its own field. A leaf may have a null or empty list,
	 * so recursive walks must check for both.
	 */
	private List<JKKArea> nextRegion;

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getRegionname() {
		return regionname;
	}

	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPointx() {
		return pointx;
	}

	public void setPointx(String pointx) {
		this.pointx = pointx;
	}

	public String getPointy() {
		return pointy;
	}

	public void setPointy(String pointy) {
		this.pointy = pointy;
	}

	public List<JKKArea> getNextRegion() {
		return nextRegion;
	}

	public void setNextRegion(List<JKKArea> nextRegion) {
		this.nextRegion = nextRegion;
	}
}
