package com.ui.contentprovider;

import java.util.Comparator;

/**
 * 类描述：分组的首字母排序，A-Z 在前，"#" 在最后
 */
public class LanguageComparator_CN_str implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        if (lhs.equals(rhs)) {
            return 0;
        }
        if ("#".equals(lhs)) {
            return 1;
        }
        if ("#".equals(rhs)) {
            return -1;
        }
        return lhs.compareTo(rhs);
    }
}
