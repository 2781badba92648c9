/*
 * Parses an Alipay result string of semicolon-separated key={value} pairs into resultStatus,
 * result and memo. The constructor splits on ';' and routes each part by its prefix to gatValue,
 * which removes the key={ prefix and the last closing brace. An empty input or a missing pair
 * leaves the field null.
 */
package com.solrazo.appjkkc.utils;

import android.text.TextUtils;

/**
 * @ClassName PayResult
 * @Description 解析支付宝返回的结果串：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result=")) {
				result = gatValue(resultParam, "result");
			} else if (resultParam.startsWith("memo=")) {
				memo = gatValue(resultParam, "memo");
			}
		}
	}

	/** 取出 key={value} 中的 value */
	private String gatValue(String content, String key) {
		String prefix = key + "={";
		// Returns null when the part lacks the opening brace or has no '}' after the prefix. For
		// example, "memo={}" gives the empty string, and "memo=abc" gives null.
		if (!content.startsWith(prefix) || content.lastIndexOf("}") < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), content.lastIndexOf("}"));
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	/** 支付状态码：9000 成功，8000 确认中，6001 用户取消，6002 网络错误 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
