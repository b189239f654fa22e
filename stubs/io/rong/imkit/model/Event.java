// Stand-in for RongCloud IMKit's Event: the EventBus event of a media message download.
package io.rong.imkit.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class Event {
    public static class FileMessageEvent {
        public static final int SUCCESS = 100;
        public static final int PROGRESS = 101;
        public static final int ERROR = 103;

        private final int callBackType;
        private final Message message;
        private final int progress;
        private final RongIMClient.ErrorCode errorCode;

        public FileMessageEvent(int callBackType, Message message, int progress, RongIMClient.ErrorCode errorCode) {
            this.callBackType = callBackType;
            this.message = message;
            this.progress = progress;
            this.errorCode = errorCode;
        }

        public int getCallBackType() {
            return callBackType;
        }

        public Message getMessage() {
            return message;
        }

        public int getProgress() {
            return progress;
        }

        public RongIMClient.ErrorCode getErrorCode() {
            return errorCode;
        }
    }
}
