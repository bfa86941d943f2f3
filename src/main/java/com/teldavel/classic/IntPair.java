/*
 * Pair of boxed Integers set by the constructor and read through getters; either may be null,
 * since the constructor checks neither.
 */
package com.teldavel.classic;

public class IntPair {
    Integer first, second;

    public IntPair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }

    public Integer getFirst() {
        return this.first;
    }

    public Integer getSecond() {
        return this.second;
    }
}
