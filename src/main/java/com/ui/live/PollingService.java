package com.ui.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 类描述：轮询服务，每次被闹钟启动时通知直播（message）、互动（pollmsg）和私信（chat_message）去拉取新数据
 * 
 * @类名：PollingService
 */
public class PollingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendBroadcast(new Intent("message"));
        sendBroadcast(new Intent("pollmsg"));
        sendBroadcast(new Intent("chat_message"));
        return START_NOT_STICKY;
    }
}
