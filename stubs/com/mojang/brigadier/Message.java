// Stand-in for Brigadier's Message: a text shown to a command source.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
