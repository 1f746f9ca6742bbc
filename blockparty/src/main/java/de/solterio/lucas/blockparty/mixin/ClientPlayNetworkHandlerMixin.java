/*
 * At the head of method_11120 of class_634, this hook records whether PACK_NAME is already
 * enabled, clears the brand and starts a polling task. The task checks two signals: the brand
 * string and the name of the objective in slot field_45157. If either contains both "block" and
 * "party", it enables the pack when needed and stops. If both miss, it disables the pack when
 * enabled and stops. The static timer is replaced on each join, and packLoaded ties loadPack and
 * unloadPack to the checks.
 */
package de.solterio.lucas.blockparty.mixin;

import de.solterio.lucas.blockparty.BlockParty;

import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.class_266;
import net.minecraft.class_2678;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    /**
     * The previous join's checks, stopped on the next join so they cannot act on the new server.
     */
    @Unique
    private static Timer timer;

    @Inject(method = "method_11120", at = @At("HEAD"))
    public void onGameJoin(class_2678 packet, CallbackInfo ci) {
        // Starts from the enabled list (method_29210), so the checks know whether a load or unload
        // is needed.
        BlockParty.packLoaded = class_310.method_1551().method_1520().method_29210().contains(BlockParty.PACK_NAME);
        // Cleared so the previous server's brand is not matched; the brand test waits until it is
        // non-null again.
        BlockParty.brand = null;

        // if brand and scoreboard checked, cancel timer
        // first check brand, then scoreboard every 0.5 seconds
        final boolean[] checked = {false, false};
        // First run after 1000 ms, then every 500 ms. The task keeps polling until a match is
        // found, both checks have failed or the next join starts; each tick runs on the client
        // thread.
        if (timer != null) timer.cancel();
        // A new Timer is needed because a cancelled java.util.Timer cannot schedule again.
        timer = new Timer();
        // The checked array belongs to this task: index 0 marks a brand miss, index 1 a scoreboard
        // miss.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                class_310.method_1551().execute(this::check);
            }

            private void check() {
                if (BlockParty.brand != null && !checked[0]) {
                    // Case-insensitive and order-free: "Party-Blocks" lowercases to
                    // "party-blocks", which contains both words.
                    if (BlockParty.brand.toLowerCase().contains("block") && BlockParty.brand.toLowerCase().contains("party")) {
                        if (!BlockParty.packLoaded)
                            loadPack();
                        // cancel() only stops later runs, so this call still goes on to the
                        // scoreboard test below.
                        cancel();
                    } else {
                        checked[0] = true;
                    }
                }
                // Runs once field_1724 is non-null and stops after its first miss.
                if (class_310.method_1551().field_1724 != null && !checked[1]) {
                    class_269 scoreboard = class_310.method_1551().field_1724.method_7327();
                    // A missing scoreboard or objective returns without marking a miss, so the
                    // next tick retries and the both-missed test is skipped.
                    if (scoreboard == null) {
                        return;
                    }
                    class_266 objective = scoreboard.method_1189(class_8646.field_45157);
                    if (objective == null) {
                        return;
                    }
                    String name = objective.method_1114().getString().toLowerCase();
                    if (name.contains("block") && name.contains("party")) {
                        if (!BlockParty.packLoaded)
                            loadPack();
                        cancel();
                    } else {
                        checked[1] = true;
                    }
                }

                // Reached with both flags set only after two misses, for example a non-matching
                // brand and objective.
                if (checked[0] && checked[1]) {
                    if (BlockParty.packLoaded)
                        unloadPack();
                    cancel();
                }
            }
        }, 1000, 500);

    }

    @Unique
    private void loadPack() {
        // method_49427 reports success; only then is method_49598 called so the change takes
        // effect.
        if (class_310.method_1551().method_1520().method_49427(BlockParty.PACK_NAME)) {
            BlockParty.packLoaded = true;
            class_310.method_1551().field_1690.method_49598(class_310.method_1551().method_1520());
        }
        else if (class_310.method_1551().method_1520().method_29210().contains(BlockParty.PACK_NAME))
        {
            // An id that is already enabled also counts as loaded, which keeps packLoaded true.
            System.out.println("Block Party resource pack already enabled");
            BlockParty.packLoaded = true;
        }
        else {
            // packLoaded stays false; the caller still cancels, so no retry happens before the
            // next join.
            System.out.println("Failed to load Block Party resource pack");
            System.out.println("Available resource packs: " + String.join(", ", class_310.method_1551().method_1520().method_29206()));
        }
    }

    @Unique
    private void unloadPack() {
        // On success this clears packLoaded and applies the change through method_49598, the same
        // way loadPack does.
        if (class_310.method_1551().method_1520().method_49428(BlockParty.PACK_NAME)) {
            BlockParty.packLoaded = false;
            class_310.method_1551().field_1690.method_49598(class_310.method_1551().method_1520());
        } else {
            System.out.println("Failed to unload Block Party resource pack");
            System.out.println("Enabled resource packs: " + String.join(", ", class_310.method_1551().method_1520().method_29210()));
        }
    }


}
