// Stand-in for Brigadier's DoubleArgumentType: a decimal argument with an optional lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class DoubleArgumentType implements ArgumentType<Double> {
    /**
     * Only a lower bound exists here; the real type can also take an upper bound.
     */
    private final double minimum;

    private DoubleArgumentType(double minimum) {
        this.minimum = minimum;
    }

    public static DoubleArgumentType doubleArg() {
        return doubleArg(-Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min) {
        return new DoubleArgumentType(min);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        if (!word.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) throw fail("Expected double, found '" + word + "'");
        double value = Double.parseDouble(word);
        if (value < minimum) throw fail("Double must not be less than " + minimum + ", found " + value);
        return value;
    }

    private static CommandSyntaxException fail(String text) {
        return new SimpleCommandExceptionType(() -> text).create();
    }
}
