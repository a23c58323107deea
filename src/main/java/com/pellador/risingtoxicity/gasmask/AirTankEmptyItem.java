/*
 * Refills an empty air tank when the player uses it outside the toxic air band. Dimensions that
 * ToxicityConfig does not allow are rejected first. Then, on the server only, the code reads the
 * shared ToxicityData and compares the player's eye height with the band from the start height up
 * to the computed toxic Y, refusing inside that band. Outside it, one held empty tank is swapped
 * for a full one, a fill sound plays and a short cooldown starts.
 */
package com.pellador.risingtoxicity.gasmask;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.toxicity.ToxicityCalculator;
import com.pellador.risingtoxicity.toxicity.ToxicityData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AirTankEmptyItem extends Item {

    public AirTankEmptyItem(Properties props) {
        // Empty tanks stack to 16 whatever stack size the passed properties carry.
        super(props.stacksTo(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Checked on both sides so both refuse, but the message is shown only on the client so it
        // appears once.
        if (!ToxicityConfig.isAllowedDimension(level)) {
            if (level.isClientSide()) {
                player.displayClientMessage(Component.literal("Can only refill in a toxicity-active dimension."), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (!level.isClientSide()) {

            MinecraftServer server = player.getServer();

            if (server == null) {

                return InteractionResultHolder.fail(stack);

            }

            ToxicityData txData =

                    ToxicityData.get(server);

            double toxicY = ToxicityCalculator.computeToxicY(txData);

            double startY = txData.getStartHeight();

            double eyeY = player.getEyeY();

            

            // Lower bound inclusive, upper exclusive: with start 60 and toxic Y 100, an eye at 60
            // is refused and an eye at 100 may refill.
            boolean inToxic = eyeY >= startY && eyeY < toxicY;

            if (inToxic) {

                player.displayClientMessage(Component.literal("You need to be in clean air to refill."), true);

                return InteractionResultHolder.fail(stack);

            }

            // Swap one held empty tank for a full one

            ItemStack fullTank = new ItemStack(GasMaskItems.AIR_TANK_FULL.get());

            AirTankInventoryHelper.replaceOneHeldTank(player, hand, fullTank);

            level.playSound(null, player.blockPosition(), SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 0.6f, 1.6f);

            // Blocks using empty tanks again for 12 ticks after a refill.
            player.getCooldowns().addCooldown(this, 12);

            player.swing(hand);

            // Returns whatever now sits in the hand, which may differ from the stack that was
            // used.
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());

        }

        // The client skips the band check and reports success; only the server changes the
        // inventory.
        return InteractionResultHolder.sidedSuccess(stack, true);

    }
}
