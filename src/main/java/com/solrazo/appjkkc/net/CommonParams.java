/*
 * Collects request parameters as ordered key/value entries and turns them into a JSON string in
 * two ways. getJson writes the text by hand and quotes every value, while getRealTypeJson uses
 * JSONObject so that int entries stay numbers. Both add login fields taken from BaseParams.
 */
package com.solrazo.appjkkc.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName CommonParams
 * @Description 通用的组合参数方案
 */
public class CommonParams extends BaseParams{
	//参数容器
	private List<ParamsContainer> params = new ArrayList<ParamsContainer>();
	
	public List<ParamsContainer> putParam(String key,String value){
		ParamsContainer container = new ParamsContainer();
		container.setKey(key);
		container.setValue(value);
		params.add(container);
		return params;
	}
	
	public List<ParamsContainer> putParam(String key,int value){
		ParamsContainer container = new ParamsContainer();
		container.setKey(key);
		container.setId(value);
		params.add(container);
		return params;
	}
	public String getJson(){
		// These three entries are appended again on every call, so a second getJson on the same
		// instance repeats them.
		putParam("login_user",getLogin_user());
		putParam("login_flag",getLogin_flag());
		putParam("os",getOs());
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for(int i=0;i<params.size();i++){
			// A null or empty value prints the id instead, so putParam("page", 2) gives
			// "page":"2", a quoted string.
			sb.append("\"").append(params.get(i).getKey()).append("\":\"").append(
					TextUtils.isEmpty(params.get(i).getValue())?
							 params.get(i).getId():params.get(i).getValue()
							 ).append("\"")
			.append(i==params.size()-1?"":",");
		}
		sb.append("}");
		return sb.toString();
	}
	
	 /**
	  * 获取真实类型的json串
	  * @return
	  */
	public String getRealTypeJson(){
		JSONObject json = new JSONObject();
		try{
			for(int i=0;i<params.size();i++){
				// Only null falls back to the id here, so a value of "" is written as "" and not
				// as the id; putParam("page", 2) gives the number 2.
				if( null==params.get(i).getValue()){
					json.put(params.get(i).getKey(), params.get(i).getId());
				}else{
					json.put(params.get(i).getKey(), params.get(i).getValue());
				}
			}
			// These are put after the loop, so they overwrite any parameter with the same key; no
			// os entry is added here, unlike getJson.
			json.put("login_user",getLogin_user());
			json.put("login_flag",getLogin_flag());
		}catch(JSONException e){
			e.printStackTrace();
		}
		return json.toString();
	}

	//参数类型
	public class ParamsContainer{
		private int id;
		private String key;
		private String value;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
	}
	
	
}
