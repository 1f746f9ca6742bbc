/*
 * One row of the party-request list. It shows the requester's avatar or a placeholder, the
 * username cut to a fixed width, and accept and deny icon buttons that answer the request through
 * FrogMod.respondToRequest with true or false. The avatar texture is looked up once in the
 * constructor. Render places both buttons again on every frame from the row's current bounds,
 * aligned to its right edge. The two buttons are the row's only children, so they alone take input
 * and narration.
 */
package de.solterio.lucas.frogmod.requestscreen;

import com.google.common.collect.ImmutableList;

import de.solterio.lucas.frogmod.FrogMod;

import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_344;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_5250;
import net.minecraft.class_6379;
import net.minecraft.class_7919;
import net.minecraft.class_8666;
import net.minecraft.class_9848;

import org.jetbrains.annotations.Nullable;

public class RequestListEntry
        extends class_4265.class_4266<RequestListEntry> {
    /**
     * Normal and highlighted sprite ids, paired into the two button texture sets below.
     */
    private static final class_2960 BUTTON_ACCEPT = class_2960.method_60654("widget/checkbox_selected");
    private static final class_2960 BUTTON_ACCEPT_HIGHLIGHTED = class_2960.method_60654("widget/checkbox_selected_highlighted");
    private static final class_2960 BUTTON_DENY = class_2960.method_60654("widget/cross_button");
    private static final class_2960 BUTTON_DENY_HIGHLIGHTED = class_2960.method_60654("widget/cross_button_highlighted");
    private static final class_8666 BUTTON_TEXTURES_ACCEPT = new class_8666(BUTTON_ACCEPT, BUTTON_ACCEPT_HIGHLIGHTED);
    private static final class_8666 BUTTON_TEXTURES_DENY = new class_8666(BUTTON_DENY, BUTTON_DENY_HIGHLIGHTED);
    private final class_310 client;
    private final List<class_339> buttons;
    private final String id;
    private final String name;
    private final Supplier<class_2960> avatar;
    /**
     * Set only if a class_1043 was registered under the avatar id when the row was built. A
     * texture registered later is not picked up, and the row keeps drawing the placeholder.
     */
    private class_1043 icon;
    @Nullable
    private final class_4185 acceptButton;
    @Nullable
    private final class_4185 denyButton;
    float timeCounter;

    public RequestListEntry(class_310 client, RequestScreen parent, ActivityInviteEventData request, Supplier<class_2960> avatar) {
        super();
        this.client = client;
        this.id = request.getUser().getId();
        this.name = request.getUser().getUsername();
        this.avatar = avatar;
        if (avatar.get() != null) {
            class_1044 abstractTexture = this.client.method_1531().method_4619(avatar.get());
            if (abstractTexture instanceof class_1043 texture) {
                this.icon = texture;
            }
        }
        // Built 20x20 at 0,0 because render sets the real position. The override returns empty
        // text, so the button itself carries no words and its meaning comes from the tooltip set
        // below, which shows after 10 ms.
        this.acceptButton = new class_344(0, 0, 20, 20, BUTTON_TEXTURES_ACCEPT, button -> FrogMod.respondToRequest(request, true), class_2561.method_43473()) {
            @Override
            protected class_5250 method_25360() {
                return class_2561.method_43473();
            }
        };
        this.acceptButton.method_47402(Duration.ofMillis(10));
        this.acceptButton.method_47400(class_7919.method_47407(acceptText));
        this.denyButton = new class_344(0, 0, 20, 20, BUTTON_TEXTURES_DENY, button -> FrogMod.respondToRequest(request, false), class_2561.method_43473()) {
            @Override
            protected class_5250 method_25360() {
                return class_2561.method_43473();
            }
        };
        this.denyButton.method_47402(Duration.ofMillis(10));
        this.denyButton.method_47400(class_7919.method_47407(denyText));

        // The same immutable pair backs both child lists below.
        this.buttons = ImmutableList.of(this.acceptButton, this.denyButton);
    }

    @Override
    public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
        // The 32-pixel avatar sits 4 in from the left and is centred vertically. With
        // RequestScreen's row height of 36 it lands 2 below the top. The name starts 40 in: 4
        // padding, 32 avatar, 4 gap.
        int avatarX = this.method_73380() + 4;
        int avatarY = this.method_73382() + (this.method_73384() - 32) / 2;
        int nameX = avatarX + 32 + 4;
        // The background fill comes first so the avatar, name and buttons are drawn over it.
        context.method_25294(this.method_73380(), this.method_73382(), this.method_73389(), this.method_73386(), GRAY_COLOR);
        int nameY = this.method_73382() + (this.method_73384() - this.client.field_1772.field_2000) / 2;
        // A null icon means the avatar texture was not available at construction, so the
        // unknown-pack image is drawn instead.
        if (this.icon != null) {
            this.draw(context, avatarX, avatarY, this.avatar.get());
        } else {
            this.draw(context, avatarX, avatarY, class_2960.method_60654("textures/misc/unknown_pack.png"));
        }

        // Long usernames are shortened to fit 128 units of font width so they don't run under the
        // buttons.
        String shownName = this.client.field_1772.method_27523(this.name, 128);
        context.method_51433(this.client.field_1772, shownName, nameX, nameY, WHITE_COLOR, false);

        if (this.acceptButton != null && this.denyButton != null) {
            final float previousTimeCounter = timeCounter;

            // Deny sits 4 in from the right edge and accept one 20-wide button plus a 4 gap
            // further left. For a row at x 0 with width 220, deny is at 196 and accept at 172.
            // Both are centred vertically.
            this.acceptButton.method_46421(this.method_73380() + (this.method_73387() - this.acceptButton.method_25368() - 4) - 20 - 4);
            this.acceptButton.method_46419(this.method_73382() + (this.method_73384() - this.acceptButton.method_25364()) / 2);
            this.acceptButton.method_25394(context, mouseX, mouseY, deltaTicks);

            this.denyButton.method_46421(this.method_73380() + (this.method_73387() - this.denyButton.method_25368() - 4));
            this.denyButton.method_46419(this.method_73382() + (this.method_73384() - this.denyButton.method_25364()) / 2);
            this.denyButton.method_25394(context, mouseX, mouseY, deltaTicks);

            if (previousTimeCounter == timeCounter) {
                timeCounter = 0;
            }
        }
    }

    /**
     * Draws the texture's full 32x32 region at a 32x32 size.
     */
    protected void draw(class_332 context, int x, int y, class_2960 textureId) {
        context.method_25290(class_10799.field_56883, textureId, x, y, 0.0f, 0.0f, 32, 32, 32, 32);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.buttons;
    }

    @Override
    public List<? extends class_6379> method_37025() {
        return this.buttons;
    }

    /**
     * Although declared last, these statics are set when the class loads, before any constructor
     * reads acceptText and denyText.
     */
    private static final class_2561 acceptText = class_2561.method_43471("gui.partyRequests.tooltip.accept");
    private static final class_2561 denyText = class_2561.method_43471("gui.partyRequests.tooltip.deny");
    /**
     * The first argument appears to be alpha, so LIGHT_GRAY_COLOR is a translucent white. Only
     * GRAY_COLOR and WHITE_COLOR are used in this class.
     */
    public static final int BLACK_COLOR = class_9848.method_61324(190, 0, 0, 0);
    public static final int GRAY_COLOR = class_9848.method_61324(255, 74, 74, 74);
    public static final int DARK_GRAY_COLOR = class_9848.method_61324(255, 48, 48, 48);
    public static final int WHITE_COLOR = class_9848.method_61324(255, 255, 255, 255);
    public static final int LIGHT_GRAY_COLOR = class_9848.method_61324(140, 255, 255, 255);

}
