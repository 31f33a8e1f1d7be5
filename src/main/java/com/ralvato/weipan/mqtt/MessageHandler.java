/*
 * Handles Handler messages that carry an MQTT topic and a JSON payload in their data bundle, and
 * re-posts the decoded content on EventBus. With no stored user id, a topic containing "user_" is
 * unsubscribed and dropped. Otherwise the payload is parsed as an ApiResponse, its resultName is
 * parsed again as a BaseResponse, and only success codes are dispatched by apiName.
 */
package com.ralvato.weipan.mqtt;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.app.commonlibrary.json.JsonParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvato.weipan.entity.ApiResponse;
import com.ralvato.weipan.entity.Live;
import com.ralvato.weipan.entity.MessageEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.BaseResponse;
import com.ralvato.weipan.web.ResultCode;

import de.greenrobot.event.EventBus;

import org.eclipse.paho.client.mqttv3.MqttException;

class MessageHandler implements Handler.Callback {

    final MqttService service;

    MessageHandler(MqttService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {

        String topicname = msg.getData().getString("SEND_MSG_TOPIC");
        String send_msg = msg.getData().getString("SEND_MSG_KEY");
        String userId = SharedPrefs.getString(service.getApplicationContext(), "user_id", "");
        // An empty user id means no logged-in user. If unsubscribe throws, the message falls
        // through to normal processing.
        if (TextUtils.isEmpty(userId)) {
            try {
                if (topicname.contains("user_")) {
                    // 如果是需要登录的就不监听，取消订阅
                    service.mqttClient.unsubscribe(topicname);
                    // Returning false lets the Handler's own handleMessage run as well.
                    return false;
                }
            } catch (MqttException e1) {
                e1.printStackTrace();
            }
        }
        Log.i(MqttService.TAG, "topicname" + topicname + "send_msg" + send_msg);
        Gson gson = new GsonBuilder().create();
        try {
            ApiResponse apiResponse = JsonParser.parse(send_msg, ApiResponse.class);
            if (!TextUtils.isEmpty(apiResponse.apiName)) {
                // resultName holds a nested JSON string, so the payload is parsed twice: first the
                // envelope, then the code and result.
                BaseResponse baseResponse = JsonParser.parse(apiResponse.resultName, BaseResponse.class);
                if (TextUtils.equals(baseResponse.code, ResultCode.SUCCESS.code)) {//返回成功开始往下走数据处理
                    if (TextUtils.equals(apiResponse.apiName, "live")) {//直播
                        Live live = gson.fromJson(baseResponse.result, Live.class);
                        EventBus.getDefault().post(live);
                    } else if (TextUtils.equals(apiResponse.apiName, "message_popup")) {//消息通知
                        MessageEntity messageEntity = gson.fromJson(baseResponse.result, MessageEntity.class);
                        EventBus.getDefault().post(messageEntity);
                    } else if (TextUtils.equals(apiResponse.apiName, "strategy_new")) {//策略
                        // strategy_new and topic_new carry no payload to decode, so the apiName
                        // string itself is posted as the event.
                        EventBus.getDefault().post("strategy_new");
                    } else if (TextUtils.equals(apiResponse.apiName, "topic_new")) {//话题
                        EventBus.getDefault().post("topic_new");
                    } else if (TextUtils.equals(apiResponse.apiName, "price_remind")) {//更新价格未读数
                        // The decoded String reaches the same String subscribers that receive the
                        // strategy_new and topic_new signals.
                        String priceStr = gson.fromJson(baseResponse.result, String.class);
                        EventBus.getDefault().post(priceStr);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure or a null field ends processing here, and the method still returns
            // true.
            Log.e("ayb", "e:" + e.getMessage());
        }
        return true;
    }

}
