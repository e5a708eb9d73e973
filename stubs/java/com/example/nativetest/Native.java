package com.example.nativetest;

/**
 * Stand-in for the outside native bridge that CommonData.GetNative creates. Only the no-arg
 * constructor is called, so that is all it has.
 */
public class Native {
    public Native() {
    }
}
