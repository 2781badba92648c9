package com.service;

import com.bean.MemberRedPackageVO;

import java.util.List;
import java.util.Map;

/**
 * @ClassName MemberRedPackageService
 * @Description 会员红包的 Hessian 远程服务，地址 HOST + "hessian/order/memberRedPackageService.do"
 */
public interface MemberRedPackageService {

	/**
	 * 查询会员钱包里的红包
	 * 
	 * @param params
	 *            memberId（int）：会员id
	 */
	List<MemberRedPackageVO> findMemberPurseRedPackgeList(Map<String, Object> params);
}
