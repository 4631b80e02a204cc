package com.cydezo.bridge.script;

/** Evaluates Bridge JavaScript. */
public interface ScriptEvaluator {
    /**
     * Evaluates the given JavaScript.
     */
    void evaluate(String scriptToEvaluate);
}
