// Stand-in for RongCloud push's PushType: the push channel a notification came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
