// Stand-in for RongCloud CallKit's HeadsetInfo: a headset plugged in or out, Bluetooth or wired.
package io.rong.callkit.util;

public class HeadsetInfo {
    private final boolean insert;
    private final HeadsetType type;

    public HeadsetInfo(boolean insert, HeadsetType type) {
        this.insert = insert;
        this.type = type;
    }

    public boolean isInsert() {
        return insert;
    }

    public HeadsetType getType() {
        return type;
    }

    public enum HeadsetType {
        BluetoothA2dp(0), WiredHeadset(1);

        private final int value;

        HeadsetType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
