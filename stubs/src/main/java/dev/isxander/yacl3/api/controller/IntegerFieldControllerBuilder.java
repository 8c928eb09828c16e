// Stand-in for YACL (not its code): an integer field; values are kept to its range.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class IntegerFieldControllerBuilder implements ControllerBuilder<Integer> {
    private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;

    public static IntegerFieldControllerBuilder create(Option<Integer> option) { return new IntegerFieldControllerBuilder(); }
    public IntegerFieldControllerBuilder range(int min, int max) { this.min = min; this.max = max; return this; }
    public int min() { return min; }
    public int max() { return max; }

    @Override public Integer accept(Integer v) { return Math.max(min, Math.min(max, v)); }
}
