// Stand-in for Brigadier's IntegerArgumentType: a whole-number argument with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class IntegerArgumentType implements ArgumentType<Integer> {
    /**
     * Only a lower bound exists here; the real type also takes an upper bound and offers integer()
     * with no bound.
     */
    private final int minimum;

    private IntegerArgumentType(int minimum) {
        this.minimum = minimum;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        int value;
        try {
            if (!word.matches("-?\\d+")) throw new NumberFormatException();
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw fail("Expected integer, found '" + word + "'");
        }
        if (value < minimum) throw fail("Integer must not be less than " + minimum + ", found " + value);
        return value;
    }

    private static CommandSyntaxException fail(String text) {
        return new SimpleCommandExceptionType(() -> text).create();
    }
}
