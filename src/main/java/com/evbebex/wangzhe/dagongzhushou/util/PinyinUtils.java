/*
 * Turns a Chinese string into toneless lowercase pinyin, character by character, so it can be
 * sorted or indexed by letter.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	public static String toPinyin(String chineseStr) {

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 小写
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// Null, empty or the literal text "null" give "*" instead of a conversion.
		if (chineseStr == null || chineseStr.length() <= 0 || "null".equals(chineseStr)) {
			return "*";
		}
		char[] chars = chineseStr.trim().toCharArray();
		String pinyinName = "";
		try {
			for (int i = 0; i < chars.length; i++) {
				// Only characters in the basic CJK range are converted, each to the first reading
				// pinyin4j returns, with ü written as v; everything else is copied, so "北京1"
				// becomes "beijing1".
				if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					// If pinyin4j has no reading, the original character is kept.
					pinyinName += pinyinArr != null ? pinyinArr[0] : Character.toString(chars[i]);
				} else {
					pinyinName += Character.toString(chars[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error, the pinyin built so far is returned.
			ThrowableExtension.printStackTrace(e);
		}

		return pinyinName;
	}
}
