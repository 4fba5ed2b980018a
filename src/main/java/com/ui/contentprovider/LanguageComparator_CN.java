package com.ui.contentprovider;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

import volley.result.data.DSocialList;

/**
 * 类描述：联系人按名字的拼音排序
 */
public class LanguageComparator_CN implements Comparator<DSocialList> {

    @Override
    public int compare(DSocialList lhs, DSocialList rhs) {
        return getPinyin(lhs.getName()).compareTo(getPinyin(rhs.getName()));
    }

    private String getPinyin(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyin != null && pinyin.length != 0) {
                    sb.append(pinyin[0]);
                } else {
                    sb.append(Character.toLowerCase(c));
                }
            }
        }
        return sb.toString();
    }
}
