package com.ui.live;

import android.content.Context;

/**
 * 类描述：正在直播的内容列表，行与往期直播详情相同
 * 
 * @类名：AdapterLive
 */
public class AdapterLive extends AdapterPastDetails {

    public AdapterLive(Context context) {
        super(context);
    }
}
