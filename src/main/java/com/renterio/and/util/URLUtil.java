/*
 * Parses the query part of a URL into a map and reads single parameters with defaults. getParam
 * and getParam2Int both go through parseUrlParams, which parses the URL again on every call.
 */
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
		// A value that is present but not numeric makes parseInt throw NumberFormatException. The
		// default applies only when the parameter is absent or empty.
		return Integer.parseInt(v);
	}
	public static Map<String, String> parseUrlParams(String url) throws UnsupportedEncodingException {  
		Map<String, String> map=new HashMap<String,String>();
	    String decode = url;  
	    if(StringUtils.isBlank(decode))return map;  
	    int idx = decode.indexOf("?");    
	    if(idx==-1)return map;
	    String query = decode.substring(idx+1);  
	    String[] arr = query.split("&");  
	    for (String kv : arr) {  
	        String[] split2 = kv.split("=", 2);  
	        // Pairs without "=" or with an empty value are dropped, and a repeated key keeps its
	        // last value. Keys are decoded once and values twice: "%2541" becomes "%41" and then
	        // "A".
	        if(split2.length==2 && !split2[1].isEmpty()){  
	            map.put(URLDecoder.decode(split2[0], "UTF-8"), URLDecoder.decode(URLDecoder.decode(split2[1], "UTF-8"), "UTF-8"));  
	        }  
	    }
	    return map;  
	}
}
