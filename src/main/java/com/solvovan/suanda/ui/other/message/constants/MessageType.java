package com.solvovan.suanda.ui.other.message.constants;

/**
 * 消息类型
 */

public interface MessageType {
}
