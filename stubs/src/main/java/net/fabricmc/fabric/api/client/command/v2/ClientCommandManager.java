// Fabric API stand-in (host, plain): the client command dispatcher. Commands are registered on
// joining a world; a chat command it knows runs on the client (errors shown in chat) and is not sent.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7157;

public final class ClientCommandManager {
    private static CommandDispatcher<FabricClientCommandSource> activeDispatcher;
    private static FabricClientCommandSource source;

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        return activeDispatcher;
    }

    /** Builds a new dispatcher and runs the registration callbacks. */
    public static void onJoin(class_310 client) {
        activeDispatcher = new CommandDispatcher<>();
        source = new FabricClientCommandSource() {
            public void sendFeedback(class_2561 message) { client.field_1705.method_1743().method_1812(message); }
            public void sendError(class_2561 message) { client.field_1705.method_1743().method_1812(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061)); }
            public class_310 getClient() { return client; }
        };
        ClientCommandRegistrationCallback.EVENT.invoker().register(activeDispatcher, new class_7157());
    }

    /** Runs the command when its first word is a client command; false when it is not one. */
    public static boolean executeCommand(String command) {
        if (activeDispatcher == null || activeDispatcher.getRoot().getChild(command.split(" ")[0]) == null) return false;
        try {
            activeDispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
        return true;
    }
}
