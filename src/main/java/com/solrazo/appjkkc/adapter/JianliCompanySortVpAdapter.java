/*
 * Inherits SupervisorVpAdapter unchanged, so the company search pages get the same fragment
 * handling and the same two sort titles.
 */
package com.solrazo.appjkkc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * @ClassName JianliCompanySortVpAdapter
 * @Description 预约监理公司查询页的分页适配器，同预约监理页：按星级、按人气两页
 */
public class JianliCompanySortVpAdapter extends SupervisorVpAdapter {

	public JianliCompanySortVpAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
