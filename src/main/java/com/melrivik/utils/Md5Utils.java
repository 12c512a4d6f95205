/*
 * Computes lowercase hex MD5 digests of a whole file, a byte range of a file, or a string. The
 * file variants return null on failure, and the string variant returns an empty string when MD5 is
 * unavailable.
 */
package com.melrivik.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * 获取整个文件的MD5值
	 */
	public static String md5File(File file) {
		String value = null;
		// Gives null for a directory or a missing path, and also on any read error.
		if (file.isFile()) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int length = -1;
				while ((length = in.read(buffer, 0, 1024)) != -1) {
					md5.update(buffer, 0, length);
				}
				in.close();

				// BigInteger drops leading zeros, so the hex is padded to 32 characters,
				// matching md5FileRange and md5String, which pad each byte.
				BigInteger bi = new BigInteger(1, md5.digest());
				value = String.format("%032x", bi);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 获取文件中从 offset 开始 size 个字节的MD5值
	 */
	public static String md5FileRange(File file, long offset, int size) {
		// Hashes at most size bytes from offset, stopping early at end of file. Reads come in
		// chunks of up to 64 KiB, the last one cut to the bytes still needed: size 100000 reads
		// 65536 and then 34464.
		String value = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			RandomAccessFile in = null;
			try{
				in = new RandomAccessFile(file, "r");

				int byteReaded = 1024 * 64;
				byte[] buffer = new byte[byteReaded];
				in.seek(offset);
				int byteRead = size;
				if (size < byteReaded)
					byteReaded = size;
				int length;
				while ((length = in.read(buffer, 0, byteReaded)) != -1) {
					md5.update(buffer, 0, length);
					byteRead -= length;
					if (byteRead <= 0)
						break;
					if (byteRead < byteReaded)
						byteReaded = byteRead;
				}
				
				byte[] b = md5.digest();
			    StringBuffer res = new StringBuffer();
			    for (int i = 0; i < b.length; ++i) {
			        int result = b[i] & 0xFF;
			        if (result < 0x10) {
			        	res.append("0");
			        }
			        res.append(Integer.toHexString(result));
			    }
			    value = res.toString();
			}catch(Exception e){
				
			}finally{
				// Runs on every path, so the file is closed even when a read error was swallowed
				// and value stayed null.
				if (in!=null){
					try{
						in.close();;									
					}catch(Exception e){
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static String md5String(String source) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		
		// Each char is narrowed to its low 8 bits, so characters above U+00FF do not hash as their
		// UTF-8 bytes; ASCII input hashes the same as its UTF-8 form.
		char[] source_char = source.toCharArray();
	    byte[] source_byte = new byte[source_char.length];
	    for (int i = 0; i < source_char.length; i++) {
	    	source_byte[i] = (byte) source_char[i];
	    }
	    
	    byte[] b = md.digest(source_byte);
	    StringBuffer res = new StringBuffer();
	    // Pads each byte to two hex digits, so 0x0a becomes "0a" and the result is always 32
	    // characters.
	    for (int i = 0; i < b.length; ++i) {
	        int result = b[i] & 0xFF;
	        if (result < 0x10) {
	        	res.append("0");
	        }
	        res.append(Integer.toHexString(result));
	    }
	    
	    return res.toString();
	}

}
