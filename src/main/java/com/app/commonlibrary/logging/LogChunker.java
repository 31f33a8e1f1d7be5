/*
 * Splits long log text into pieces of at most 3500 characters when the static enabled flag is on;
 * printChunked catches any exception raised during the split.
 */
package com.app.commonlibrary.logging;

import java.util.ArrayList;
import java.util.List;

public class LogChunker {
	private static boolean enabled = true;
	
	// 最大段落
	private static final int CHUNK_SIZE = 3500;

	public static void printChunked(String longLog) {
		if(!enabled) {
			return;
		}

		try {
			List<String> strList = splitByLength(longLog, CHUNK_SIZE);
			
			if(strList.size() == 1) {
			
			} else {
				for (int i = 0; i < strList.size(); i++) {
					
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	private static List<String> splitByLength(String s, int chunkSize) {
		List<String> strList = new ArrayList<String>();
		
		if (chunkSize <= 0) {
			chunkSize = 0;
		}
		// Null and empty input each yield one placeholder entry rather than an empty list.
		if(s == null) {
			strList.add("null");
		} else if(s.length() == 0) {
			strList.add("[empty string,length 0]");
		} else {
			// Newlines are removed before measuring, so chunk boundaries count only the remaining
			// characters.
			s = s.replaceAll("\n", "");
			// 取得当前 s 长度
			int length = s.length();
			int position = 0;

			// 按分段长度依次截取
			while ((position + chunkSize - length) <= 0) {
				strList.add(s.substring(position, position + chunkSize));
				position += chunkSize;
			}

			// In that example the remaining 1000 characters form a last, shorter chunk; a length
			// of exactly 7000 leaves no remainder.
			if(position < length) { // 当字符串长度大于分段长度的多倍后，剩余的做一次保存
				String rest = s.substring(position, length);
				if(rest.length() > 0) {
					strList.add(rest);
				}
			} 
		}
		
		return strList;
	}

}
