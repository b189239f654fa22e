/*
 * Dialog callbacks for continuing or ending practice, each given a string.
 */
package com.zalravan.law.app.examination.listener;

public interface PractiseListener extends EndPromptListener {
    void keepPracticing(String str);
    void endExercise(String str);
}
