/*
 * For each character, pinyin4j gives its readings, and the first letter of the first reading is
 * kept; characters with no reading, such as non-Chinese ones, pass through unchanged.
 */
package Helper;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母，其他字符原样保留，如 "张三" 得 "zs"
 */
public class ChineseToEnglish {

	public static String getPinYinHeadChar(String str) {
		StringBuilder head = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			head.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
		}
		return head.toString();
	}
}
