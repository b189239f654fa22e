package com.zalravan.law.widget.step;

/**
 * One step of an order's progress: its name, its state (1 reached, -1 not yet) and its icon.
 */
public class StepBean {
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state;
    private int icon;

    public StepBean(String name, int state, int icon) {
        this.name = name;
        this.state = state;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public int getIcon() {
        return icon;
    }
}
