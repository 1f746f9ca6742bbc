/*
 * Screen listing incoming Discord party requests on a panel background, with a count label above
 * and a message in place of the list when it is empty. Init creates the list widget once. Later
 * inits, such as after a resize, only resize it, and both reload the rows from the requests list
 * given at construction. Each frame draws the label, then the list or the empty message, then the
 * optional onRendered callback. The key bound to FrogMod.keyBinding closes the screen.
 */
package de.solterio.lucas.frogmod.requestscreen;

import de.solterio.lucas.frogmod.FrogMod;

import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;

public class RequestScreen extends class_437 {
    private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60654("social_interactions/background");

    private static final class_2561 EMPTY_LIST_TEXT = class_2561.method_43471("gui.partyRequests.empty").method_27692(class_124.field_1080);
    public final class_437 parent;
    /**
     * Kept by reference and read again on every init, so changes to it show after the next init.
     */
    private final List<ActivityInviteEventData> requests;
    public RequestListWidget requestList;
    @Nullable
    private class_2561 countLabel;
    private int requestCount;
    @Nullable
    private Runnable onRendered;
    private boolean initialized;

    public RequestScreen(class_437 parent, List<ActivityInviteEventData> requests) {
        super(class_2561.method_43473());
        this.parent = parent;
        this.requests = requests;
    }

    /**
     * Panel height is the screen height less 144, never below 52. A height of 240 gives 96 and 6
     * rows of 16, so the list ends at 68 + 96 - 8 = 156 and is 88 tall. A height of 150 clamps to
     * 52, giving 3 rows.
     */
    private int getScreenHeight() {
        return Math.max(52, this.field_22790 - 128 - 16);
    }

    private int getRowCount() {
        return this.getScreenHeight() / 16;
    }

    /**
     * Centres a 238-wide panel: a width of 400 puts it at 81.
     */
    private int getPanelX() {
        return (this.field_22789 - 238) / 2;
    }

    private int getListBottom() {
        return 68 + this.getRowCount() * 16 - 8;
    }

    @Override
    protected void method_25426() {
        // The widget is kept across inits so its object stays the same, and only its size and the
        // top at 68 change. Rows are 36 high.
        if (this.initialized) {
            this.requestList.method_55444(this.field_22789, this.getListBottom() - 68, 0, 68);
        } else {
            this.requestList = new RequestListWidget(this, this.field_22787, this.field_22789, this.getListBottom() - 68, 68, 36);
        }
        // Reloading also builds new avatar providers, but an already registered avatar is not
        // downloaded again.
        this.requestList.update(requests, 0.0D);
        this.method_25429(requestList);
        this.initialized = true;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn 3 right of the panel x, from y 64 and 16 taller than the list
        // area.
        int x = this.getPanelX() + 3;
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_52706(class_10799.field_56883, BACKGROUND_TEXTURE, x, 64, 236, this.getScreenHeight() + 16);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.updateCountLabel();
        if (this.countLabel != null) {
            context.method_27535(FrogMod.client.field_1772, this.countLabel, this.getPanelX() + 8, 35, -1);
        }
        if (!this.requestList.isEmpty()) {
            this.requestList.method_25394(context, mouseX, mouseY, delta);
        } else {
            // Centred between 78 and the list bottom, i.e. roughly in the middle of where rows
            // would be.
            context.method_27534(FrogMod.client.field_1772, EMPTY_LIST_TEXT, this.field_22789 / 2, (78 + this.getListBottom()) / 2, -1);
        }
        // Runs after each frame is drawn, on every frame until setOnRendered(null) clears it.
        if (this.onRendered != null) {
            this.onRendered.run();
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The list sees a click only when the default handling did not consume it.
        return super.method_25402(click, doubled) || this.requestList.method_25402(click, doubled);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private void updateCountLabel() {
        // The label is rebuilt only when the count changes. requestCount starts at 0, so an empty
        // list keeps a null label and no label is drawn.
        int count = this.requestList.getSize();
        if (this.requestCount != count) {
            // Any count not above 1 uses the single label. So dropping from 2 requests to 0 shows
            // the single label with 0, while a list empty from the start never gets a label.
            if (count > 1) {
                this.countLabel = class_2561.method_43469("gui.partyRequests.label.multiple", count);
            } else {
                this.countLabel = class_2561.method_43469("gui.partyRequests.label.single", count);
            }
            this.requestCount = count;
        }
    }

    public void setOnRendered(@Nullable Runnable onRendered) {
        this.onRendered = onRendered;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // A matching key code closes the screen and consumes the event. Every other key falls
        // through to the default handling.
        if (input.comp_4795() == KeyBindingHelper.getBoundKeyOf(FrogMod.keyBinding).method_1444()) {
            this.method_25419();
            return true;
        }
        return super.method_25404(input);
    }
}
