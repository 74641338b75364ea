/*
 * Builds and checks MD5 request signatures. Parameters are sorted by key, blank values are
 * dropped, and the rest are joined as key=value& pairs; the secret is appended as key=..., and the
 * digest is uppercased. getSign and getSign4Obj both build the string through transAndSort.
 * checkSign recomputes the signature through getSign and compares it with the received one.
 * getSign, wrap and checkSign all write into the map they are given.
 */
package com.renterio.and.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名验签类
 *
 */
public class Signature {


	/**
	 * 函数描述 ：获取签名数据
	 * @param paramMap 需要签名的数据集合
	 * @param key      密钥
	 * @param nonceStr  随机字符串
	 * @return
	 */
	public static String getSign(Map<String, String> paramMap,
			String key, String nonceStr) {
		// The nonce is written into the caller's map, so it becomes part of the signed string and
		// stays in that map after the call.
		paramMap.put("nonceStr",nonceStr);
		String str = transAndSort(paramMap);
		// transAndSort leaves a trailing "&", so the secret joins directly: {b=2, a=1} with key K
		// gives "a=1&b=2&key=K".
		String s = str + "key=" + key;
		// 日志中不输出密钥
		LogUtil.info("加密前" + str);
		String sign = DigestUtils.md5(s).toUpperCase();
		LogUtil.info("=======" + str + sign);
		return sign;
	}
	public static String getSign4Obj(Map<String, String> paramMap, String key) {
		Map<String, String> params = new HashMap<String, String>();
		for (String key1 : paramMap.keySet()) {
			Object obj=paramMap.get(key1);
			if(obj instanceof String){
				params.put(key1, (String)obj);
			}else{
				params.put(key1, JSON.toJSONString(obj));
			}
		}
		String sign = transAndSort(params);
		sign += "key=" + key;
		sign = DigestUtils.md5(sign).toUpperCase();
		return sign;
	}

	/**
	 * 自动包含公共参数：
	 * sign
	 * nonceStr
	 * @param params
	 * @param key
	 * @return
	 */
	public static Map<String, String> wrap(HashMap<String, String> params, String key) {
		// Returns the same map it was given, now also holding nonceStr and sign.
		String sign =getSign4Obj(params, key);
		params.put("nonceStr", RandomUtils.getRandomNumbersAndLetters(32));
		params.put("sign", sign);
		return params;
	}


	/**
	 * 加密参数处理  过滤空值
	 * @param paramMap
	 * @return
	 */
	private static String transAndSort(Map<String, String> paramMap) {

		StringBuilder sb = new StringBuilder();

		// TreeMap orders keys by natural String order, which is case-sensitive, so the same
		// entries give the same string whatever order the input map holds them in.
		Map<String, String> sortedMap = new TreeMap<String, String>(paramMap);

		for (String key : sortedMap.keySet()) {

			String value = sortedMap.get(key);

			// A blank value is skipped together with its key; this is what lets checkSign leave
			// out the sign by setting it to "".
			if (StringUtils.isBlank(value)) {
				continue;
			}
			sb.append(key + "=" + value + "&");
		}
		return sb.toString();
	}


	/**
	 * 函数描述   ：验证签名数据
	 * @param map
	 * @param key
	 * @return
	 */
	public static boolean checkSign(Map<String,String> map, String key){
		LogUtil.info(JSON.toJSONString(map));
		String sign=map.get("sign");
		String nonceStr=map.get("nonceStr");
		if(TextUtils.isEmpty(sign)||TextUtils.isEmpty(nonceStr)){
			LogUtil.info("API返回的数据签名数据不存在，有可能被第三方篡改!!!");
			return false;
		}
		LogUtil.info("服务器回包里面的签名是:"+sign);
		//清掉返回数据对象里面的Sign数据（不能把这个数据也加入到签名数据里面去）
		map.put("sign","");
		//将API返回的数据根据用签名算法进行计算新的签名，用来跟API返回的签名进行比较
		String signRechk = getSign(map,key,nonceStr);
		Charset utf8 = Charset.forName("UTF-8");
		// The comparison is on UTF-8 bytes, so the received sign must match the uppercased digest
		// exactly; a lowercase sign fails.
		if (!MessageDigest.isEqual(signRechk.getBytes(utf8), sign.getBytes(utf8))) {
			LogUtil.info("API返回的数据签名验证不通过，有可能被第三方篡改!!!");
			return false;
		}
		LogUtil.info("恭喜，API返回的数据签名验证通过!!!");
		return true;
	}

}
