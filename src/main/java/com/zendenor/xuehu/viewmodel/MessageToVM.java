/*
 * Maps a stored chat Message to one of MessageVM's item-type codes. It compares the message's type
 * with MessageType ordinals, then uses the display mode to choose the sent or received variant.
 * LeftMode shows every text, voice or image message as received. BothMode decides from the stored
 * direction.
 */
package com.zendenor.xuehu.viewmodel;

import com.hyphenate.chat.EMMessage;
import com.zendenor.xuehu.model.Message;
import com.zendenor.xuehu.model.MessageType;

public class MessageToVM {

    /**
     * Display modes accepted by getVMItemType.
     */
    public final static int BothMode = 1;
    public final static int LeftMode = 2;
    public final static int RightMode = 3;

    //消息转换 vmType
    public static int getVMItemType(Message message , int mode){

        // Any unmatched message type, or RightMode for non-system messages, falls through as a
        // system item.
        int type = MessageVM.system;

        if (MessageType.textMessage.ordinal() == message.getMsgType()){
            if (LeftMode == mode){
                type = MessageVM.textReceived;
            }else if (BothMode == mode ){
                // Direction is compared with the ordinal of the chat SDK's RECEIVE value, so any
                // other stored direction counts as sent; e.g. a text message in BothMode with a
                // non-RECEIVE direction yields textSent (16).
                if (message.getMsgdirection() == EMMessage.Direct.RECEIVE.ordinal())
                    type = MessageVM.textReceived;
                else
                    type = MessageVM.textSent;
            }
        } else if (MessageType.voiceMessage.ordinal() == message.getMsgType()){
            if (LeftMode == mode){
                type = MessageVM.voiceReceived;
            }else if (BothMode == mode ){
                if (message.getMsgdirection() == EMMessage.Direct.RECEIVE.ordinal())
                    type = MessageVM.voiceReceived;
                else
                    type = MessageVM.voicetSent;
            }
        }else if (MessageType.pictureMessage.ordinal() == message.getMsgType()){
            if (LeftMode == mode){
                type = MessageVM.imageReceived;
            }else if (BothMode == mode ){
                if (message.getMsgdirection() == EMMessage.Direct.RECEIVE.ordinal())
                    type = MessageVM.imageReceived;
                else
                    type = MessageVM.imageSent;
            }
        }else if (MessageType.systemMessage.ordinal() == message.getMsgType()){
            type = MessageVM.system;
        }

        return type;

    }


}
