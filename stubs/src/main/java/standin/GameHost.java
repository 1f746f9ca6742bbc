// Fabric loader stand-in (host, plain): the start. Runs every preLaunch entrypoint, creates the
// stand-in client, runs every client entrypoint, reloads the resources and opens the title screen;
// main() then ticks the client and takes a few commands on stdin for a person trying it.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_639;
import net.minecraft.class_642;

public final class GameHost {
    private GameHost() {
    }

    public static class_310 start() {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getAllMods().forEach(mod -> System.out.println("[host] mod " + mod.getMetadata().getId() + " " + mod.getMetadata().getVersion().getFriendlyString()));
        loader.getEntrypoints("preLaunch", PreLaunchEntrypoint.class).forEach(PreLaunchEntrypoint::onPreLaunch);
        class_310 client = new class_310(loader.getGameDir().toFile());
        // Only client entrypoints run, while Fabric runs every main entrypoint before them.
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ((net.minecraft.class_3304) client.method_1478()).reload();
        // The game shows its loading overlay for a while before the title screen opens.
        try {
            Thread.sleep(Long.getLong("standin.loadingMillis", 500));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        client.method_1507(new class_442());
        client.method_1523(true);
        return client;
    }

    /** Connects as the multiplayer screen's join button does. */
    public static void connect(class_310 client, String address) {
        class_412.method_36877(client.field_1755, client, class_639.method_2950(address), new class_642(address, address, class_642.class_8678.field_45611), false, null);
    }

    /** Opens the mod's config screen from its modmenu entrypoint, over the current screen, as Mod Menu does. */
    public static void openModConfig(class_310 client, String modId) {
        ModMenuApi api = FabricLoader.getInstance().getModContainer(modId).orElseThrow().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
    }

    public static void main(String[] args) throws Exception {
        class_310 client = start();
        System.out.println("[host] title screen open; commands: join <address>, chat <text>, screen, quit");
        Thread ticker = new Thread(() -> {
            while (true) {
                client.method_1574();
                client.method_1523(true);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] parts = line.split(" ", 2);
            switch (parts[0]) {
                case "join" -> connect(client, parts[1]);
                case "chat" -> Chat.type(client, parts[1]);
                case "screen" -> {
                    class_437 screen = client.field_1755;
                    System.out.println("[host] screen: " + (screen == null ? "none (in game)" : screen.getClass().getSimpleName()));
                }
                default -> System.out.println("[host] unknown command");
            }
        }
        System.exit(0);
    }
}
