package com.renterio.and.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class URLUtil {

	public static String getParam(String url,String param,String def) throws UnsupportedEncodingException{
		Map<String, String> params=parseUrlParams(url);
		return params.get(param)!=null?params.get(param):def;
	}
	
	public static int getParam2Int(String url,String param,int def) throws UnsupportedEncodingException{
		String v=getParam(url,param,def+"");
		return Integer.parseInt(v);
	}
	public static Map<String, String> parseUrlParams(String url) throws UnsupportedEncodingException {  
		Map<String, String> map=new HashMap<String,String>();
	    String decode = URLDecoder.decode(url, "UTF-8");  
	    decode = URLDecoder.decode(decode, "UTF-8");  
	    if(StringUtils.isBlank(decode))return map;  
	    int idx = decode.indexOf("?");    
	    if(idx==-1)return map;
	    String query = decode.substring(idx+1);  
	    String[] arr = query.split("&");  
	    for (String kv : arr) {  
	        String[] split2 = kv.split("=");  
	        if(split2.length==2){  
	            map.put(split2[0], split2[1]);  
	        }  
	    }
	    return map;  
	}
}
