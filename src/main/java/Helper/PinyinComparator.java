/*
 * Compares by sort letters and puts any "#" entry after all others: "#" against "a" gives
 * Boolean.compare(true, false) = 1, and two "#" entries compare equal.
 */
package Helper;

import Model.Subject;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<Subject> {

	@Override
	public int compare(Subject a, Subject b) {
		boolean aOther = a.getSortLetters().equals("#"), bOther = b.getSortLetters().equals("#");
		if (aOther || bOther)
			return Boolean.compare(aOther, bOther);
		return a.getSortLetters().compareTo(b.getSortLetters());
	}
}
