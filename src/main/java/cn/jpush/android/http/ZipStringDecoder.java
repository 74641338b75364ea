/*
 * Provides helpers for a byte layout: big-endian integer reads and writes, string copies into and
 * out of byte slices, and zlib inflation of a slice into text. Each read first copies the
 * requested range into a new array, so an out-of-range position fails during that copy. Text is
 * decoded with charsetName, while writeString encodes with the platform default charset.
 */
package cn.jpush.android.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 压缩字符串解码器
 * 
 */
public final class ZipStringDecoder {

	private final static String charsetName = decode("");
	
	/**
	 * 从字节数组中读到int类型
	 * @param data 源数组
	 * @param position 起始位置
	 * @param offset 字节数量
	 */
	public static int readInt(byte[] data, int position, int offset) {
		// Takes offset bytes from position as a big-endian number and keeps the low 32 bits, e.g.
		// 01 02 gives 258; offset must be at least 1, because bytesToLong always reads the last
		// byte.
		byte[] d = allocZeroed(offset);
		System.arraycopy(data, position, d, 0, d.length);
		
		return (int) bytesToLong(d);
	}
	
	/**
	 * byte数组转换为long（大尾方式）
	 */
	private static final long bytesToLong(byte[] b) {
		long result = 0;
		// Every byte except the last is shifted left by 8 times its distance from the end, e.g.
		// {01, 00} gives 256; the last byte is added unshifted.
		for (int i = 0; i < b.length - 1; i++) {
			result += (b[i] & 0xFFL) << ((b.length - 1 - i) * 8);
		}
		result += (b[b.length - 1] & 0xFFL);

		return result;
	}
	
	private static byte[] allocZeroed(int bytesNum) {
		byte[] d = new byte[bytesNum];
		for(int i = 0; i < d.length; i++){
			d[i] = 0;
		}
		return d;
	}

	/**
	 * 从字节数组中读取8个字节到long中<br />
	 * 固定从第21个字节开始读取，忽略 position 和 offset 参数
	 */
	public static long readLong(byte[] data, int position, int offset) {
		byte[] d = allocZeroed(8);
		// Always copies bytes 21 through 28, so data needs at least 29 bytes or arraycopy throws.
		System.arraycopy(data, 12 + 8 + 1, d, 0, d.length);

		// 8：LONG型占8个字节。
		return bytesToLong(d);
	}
		
	/**
	 * 字符串 ---> byte[]
	 * 
	 * @param str
	 *            源字符串
	 * @param bytes
	 *            byte数组，目标
	 * @param p
	 *            指定的偏移量
	 * @return 返回结果数组byte[]，如果发生异常，返回null
	 */
	public static byte[] writeString(byte[] bytes, String str, int p) {
		try {
			// A null string or a copy past the end is caught and returns null; bytes stays
			// unchanged because arraycopy checks bounds before writing.
			byte[] s = str.getBytes();

			System.arraycopy(s, 0, bytes, p, s.length);

			return bytes;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * 从字节数组中读取字符串
	 * 
	 * @param bytes
	 *            byte数组，源
	 * @param position
	 *            偏移位置
	 * @param offset
	 *            字节数量
	 * @return 返回解析得到的字符串，发生异常返回空字符串
	 */
	public static String readString(byte[] bytes, int position, int offset) {

		try {
			// A negative length or a range past the array throws here and is caught, which yields
			// the empty string.
			byte[] dest = allocZeroed(offset);
			System.arraycopy(bytes, position, dest, 0, dest.length);
			return new String(dest, charsetName);
		} catch (Exception ex) {
			Logger.error();
			return "";
		}
	}
	
	/**
	 * 将一个整数以4个字节写入字节数组
	 * 
	 * @param src -- 目标字节数组
	 * @param num -- 整数
	 * @param offset -- 目标字节数组中的偏移量
	 * @return 目标字节数组，发生异常返回null
	 */
	public static byte[] writeInt(byte[] src, int num, int offset) {
		try {
			// E.g. 258 is written as 00 00 01 02 starting at offset, so src needs offset plus 4
			// bytes.
			System.arraycopy(intToBytes(num), 0, src, offset, 4);
			return src;
		}
		catch(Exception ex) {
			Logger.error();
		}
		return null;
	}
	
	/**
	 * int 转换为 byte[] [大尾方式]
	 */
	private static byte[] intToBytes(int value) {
	
		int len = 4;
		byte[] b = new byte[len];
		
		for(int i = 0; i < b.length; i++) {
			int offset = (b.length - 1 - i) * 8;
			// Each byte takes the next 8 bits from the top, e.g. -1 becomes FF FF FF FF.
			b[i] = (byte)((value >>> offset) & 0xFF);
		}
		
		return b;
	}
	
	/**
	 * 将int数据写入byte中,只取低两个字节。
	 * @param value 整数
	 * @param offset 未使用
	 */
	public static byte[] shortToBytes(int value,int offset){
		byte[] b = intToBytes(value);
		byte[] d = new byte[2];
		int srcPos = 0;
		int length = 2;
		int destPos;
		
		// intToBytes always returns 4 bytes, so the else branch copies its last two, e.g. 0x12345
		// gives 23 45.
		if(2 > b.length)
		{
			destPos = 2 - b.length;
			length = b.length;
		}
		else
		{
			destPos = 0;
			srcPos = b.length - 2;
		}
		System.arraycopy(b, srcPos, d, destPos, length);
		return d;
		
	}
	/**
	 * 从字节数组中截取一段并解压为字符串
	 * 
	 * @param s -- 源字节数组
	 * @param offset -- 起始位置
	 * @param byteLen -- 字节数量
	 * @return 解压得到的字符串，失败返回空字符串
	 */
	public static String decodeString(byte[] s, int offset, int byteLen) {
		// Unlike readString, a bad range here throws to the caller, because this copy sits outside
		// any try.
		byte[] data = allocZeroed(byteLen);
		System.arraycopy(s, offset, data, 0, data.length);
		return inflate(data);
	}

	/**
	 * 解压缩 zlib 数据
	 */
	private static String inflate(byte[] data) {
		// Null or empty input returns the empty string without creating an Inflater.
		if(null == data || data.length == 0) return "";
		
		String result = "";
		// 1:创建解压缩器
		Inflater decompresser = new Inflater();
		decompresser.reset();
		// 2:设置解压目标数据
		decompresser.setInput(data);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try{
			// 3:创建缓冲区
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				// 返回实际的长度
				int i = decompresser.inflate(buf);
				// 截断或需要预设字典的数据不会结束
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					throw new DataFormatException();
				}
				o.write(buf, 0, i);
			}
			byte[] output = o.toByteArray();
			result = new String(output, charsetName);
		} catch (Exception ex) {
			// On any failure result stays empty, so the caller gets the empty string.
			Logger.error();
		}finally{
			// end frees the inflater's native memory on every path.
			decompresser.end();		// 释放Inflater内部的数据结构
			try {
				o.close();
			} catch (IOException e) {
				Logger.error();
				result = "";
			}
		}
		return result;
	}

	/**
	 * Same XOR scheme by index mod 5, with this class's own five keys.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 37;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
	
}
