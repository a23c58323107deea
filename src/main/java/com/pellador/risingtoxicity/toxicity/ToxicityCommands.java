/*
 * Registers the /toxicity command tree and its handlers, each of which reads or changes the
 * server's ToxicityData. getstage is open to any source, while freeze, unfreeze, reset and setday
 * need permission level 2. The three parameter setters use firstUseOrCheats, so a source without
 * that level can set each value only until the data reports it as customized. Each handler gets
 * ToxicityData from the server, changes it if needed and replies. The height setters refuse any
 * value that would leave startHeight at or above peakHeight.
 */
package com.pellador.risingtoxicity.toxicity;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "risingtoxicity")
public class ToxicityCommands {

    /**
     * Thrown by every handler when the source has no server, so ToxicityData.get is never reached
     * without one.
     */
    private static final SimpleCommandExceptionType ERR_NO_SERVER =
            new SimpleCommandExceptionType(Component.literal("Could not find server context."));

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every subcommand hangs off the single literal toxicity. A requires on a child gates only
        // that branch, which is why getstage stays usable by anyone.
        dispatcher.register(Commands.literal("toxicity")

                .then(Commands.literal("getstage")
                        .executes(ToxicityCommands::runGetStage)
                )

                .then(Commands.literal("freeze")
                        .requires(src -> src.hasPermission(2))
                        .executes(ToxicityCommands::runFreeze)
                )

                .then(Commands.literal("unfreeze")
                        .requires(src -> src.hasPermission(2))
                        .executes(ToxicityCommands::runUnfreeze)
                )

                .then(Commands.literal("reset")
                        .requires(src -> src.hasPermission(2))
                        .executes(ToxicityCommands::runReset)
                )

                .then(Commands.literal("setday")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("day", DoubleArgumentType.doubleArg(0.0))
                                .executes(ToxicityCommands::runSetDay)
                        )
                )

                .then(Commands.literal("setstartheight")
                        .requires(firstUseOrCheats(ToxicityData::isStartHeightCustomized))
                        .then(Commands.argument("y", DoubleArgumentType.doubleArg())
                                .executes(ToxicityCommands::runSetStartHeight)
                        )
                )

                .then(Commands.literal("setpeakheight")
                        .requires(firstUseOrCheats(ToxicityData::isPeakHeightCustomized))
                        .then(Commands.argument("y", DoubleArgumentType.doubleArg())
                                .executes(ToxicityCommands::runSetPeakHeight)
                        )
                )

                .then(Commands.literal("setpeakday")
                        .requires(firstUseOrCheats(ToxicityData::isPeakDayCustomized))
                        .then(Commands.argument("days", IntegerArgumentType.integer(1))
                                .executes(ToxicityCommands::runSetPeakDay)
                        )
                )
        );
    }

    /**
     * Builds a requirement that passes at once for permission level 2. For other sources it passes
     * only while customizedGetter reports false for the stored data, and once it reports true only
     * level-2 sources get through. A missing server, or any exception while fetching or reading
     * the data, denies access instead of breaking the command tree.
     */
    private static Predicate<CommandSourceStack> firstUseOrCheats(Function<ToxicityData, Boolean> customizedGetter) {
        return src -> {
            if (src.hasPermission(2)) return true;
            MinecraftServer server = src.getServer();
            if (server == null) return false;
            try {
                ToxicityData data = ToxicityData.get(server);
                return !customizedGetter.apply(data);
            } catch (Exception e) {
                return false;
            }
        };
    }

    /**
     * Read-only report that passes false to sendSuccess, so the reply goes only to the caller and
     * is not broadcast to other operators.
     */
    private static int runGetStage(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        ToxicityData data = ToxicityData.get(server);
        double toxicY = ToxicityCalculator.computeToxicY(data);
        // With day 2.5, peakDay 10, range 60 to 200 and not frozen, this prints "Day 2.50 / 10 |
        // Toxic Y: 95.0 | Range: 60.0 -> 200.0 | Not Frozen".
        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "Day %.2f / %d   |   Toxic Y: %.1f   |   Range: %.1f -> %.1f   |   %s",
                data.getCurrentDay(), data.getPeakDay(), toxicY,
                data.getStartHeight(), data.getPeakHeight(),
                data.isFrozen() ? "Frozen" : "Not Frozen"
        )), false);
        // Brigadier treats the returned int as the command's result count, and 1 signals one
        // successful execution.
        return 1;
    }

    private static int runFreeze(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        ToxicityData data = ToxicityData.get(server);
        data.setFrozen(true);
        // Passing true also broadcasts the change to other operators and the server log, unlike
        // getstage.
        ctx.getSource().sendSuccess(
                () -> Component.literal("Toxicity rise Frozen."),
                true);
        return 1;
    }

    private static int runUnfreeze(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        ToxicityData data = ToxicityData.get(server);
        data.setFrozen(false);
        ctx.getSource().sendSuccess(
                () -> Component.literal("Toxicity rise Not Frozen."),
                true);
        return 1;
    }

    private static int runReset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        ToxicityData data = ToxicityData.get(server);
        // The reply is formatted after resetAll, so it shows the values the reset left in place,
        // not those before it.
        data.resetAll();
        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "Toxicity reset. Day=0, startHeight=%.1f, peakHeight=%.1f, peakDay=%d.   |   %s",
                data.getStartHeight(), data.getPeakHeight(), data.getPeakDay(),
                data.isFrozen() ? "Frozen" : "Not Frozen")),
                true);
        return 1;
    }

    private static int runSetDay(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        double day = DoubleArgumentType.getDouble(ctx, "day");
        ToxicityData data = ToxicityData.get(server);
        // toxicY is computed after the day is stored so the reply reflects the new day. With start
        // 60, peak 200 and peakDay 10, setting day 5 reports a toxic Y of 130.0.
        data.setCurrentDay(day);
        double toxicY = ToxicityCalculator.computeToxicY(data);
        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "Toxicity day set to %.2f. Toxic Y is now %.1f.   |   %s",
                day, toxicY, data.isFrozen() ? "Frozen" : "Not Frozen")),
                true);
        return 1;
    }

    private static int runSetStartHeight(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        double y = DoubleArgumentType.getDouble(ctx, "y");
        ToxicityData data = ToxicityData.get(server);
        // Using >= keeps startHeight strictly below peakHeight, so an equal value is refused too.
        // With a peak of 200, y 200 is refused and y 199.5 is accepted. Returning 0 marks the
        // command as failed without throwing, and the stored data stays unchanged.
        if (y >= data.getPeakHeight()) {
            ctx.getSource().sendFailure(Component.literal(String.format(
                    "startHeight (%.1f) must be less than peakHeight (%.1f). Lower this or raise peakHeight first.",
                    y, data.getPeakHeight())));
            return 0;
        }
        data.setStartHeight(y);
        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "Toxicity startHeight set to %.1f.",
                y)), true);
        return 1;
    }

    private static int runSetPeakHeight(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        double y = DoubleArgumentType.getDouble(ctx, "y");
        ToxicityData data = ToxicityData.get(server);
        // Mirror of the startHeight check: <= refuses a peak equal to the start. With a start of
        // 60, y 60 is refused and y 60.5 is accepted.
        if (y <= data.getStartHeight()) {
            ctx.getSource().sendFailure(Component.literal(String.format(
                    "peakHeight (%.1f) must be greater than startHeight (%.1f). Raise this or lower startHeight first.",
                    y, data.getStartHeight())));
            return 0;
        }
        data.setPeakHeight(y);
        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "Toxicity peakHeight set to %.1f.",
                y)), true);
        return 1;
    }

    private static int runSetPeakDay(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) throw ERR_NO_SERVER.create();
        int days = IntegerArgumentType.getInteger(ctx, "days");
        ToxicityData data = ToxicityData.get(server);
        // No check against the current day is made. A peakDay at or below the current day puts
        // toxicY at peakHeight right away through the calculator's currentDay >= peakDay branch.
        data.setPeakDay(days);
        ctx.getSource().sendSuccess(() -> Component.literal(String.format(
                "Toxicity peakDay set to %d.",
                days)), true);
        return 1;
    }
}
