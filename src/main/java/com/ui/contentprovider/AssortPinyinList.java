package com.ui.contentprovider;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import volley.result.data.DSocialList;

/**
 * 类描述：联系人按名字拼音首字母分组
 */
public class AssortPinyinList {

    private HashList<String, DSocialList> hashList = new HashList<String, DSocialList>(
            new HashList.KeySort<String, DSocialList>() {
                @Override
                public String getKey(DSocialList value) {
                    return getFirstChar(value.getName());
                }
            });

    /**
     * 名字的拼音首字母（大写），不是字母的归到 "#"
     */
    public String getFirstChar(String value) {
        if (TextUtils.isEmpty(value)) {
            return "#";
        }
        char first = value.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length != 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }

    public HashList<String, DSocialList> getHashList() {
        return hashList;
    }
}
