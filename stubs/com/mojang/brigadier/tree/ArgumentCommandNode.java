// Stand-in for Brigadier's ArgumentCommandNode: a named tree node whose word its ArgumentType parses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Predicate<S> requirement, Command<S> command) {
        super(name, requirement, command);
        this.type = type;
    }

    /**
     * Parses one whole word, where Brigadier reads from a StringReader.
     */
    public T parse(String word) throws CommandSyntaxException {
        return type.parse(word);
    }
}
