/*
 * Nine message kinds; their ordinal() values follow declaration order, from textMessage at 0 to
 * systemMessage at 8.
 */
package com.zendenor.xuehu.model;

public enum MessageType {
    
    textMessage,
    voiceMessage,
    pictureMessage,
    facialMessage,
    fileMessage,
    videoMessage,
    flowerMessage,
    clappingMessage,
    systemMessage,
    
}
