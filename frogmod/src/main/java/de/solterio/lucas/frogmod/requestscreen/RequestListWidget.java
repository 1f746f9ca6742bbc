/*
 * Scrollable list of RequestListEntry rows. Each update rebuilds every row from the given requests
 * and makes a DiscordAvatarProvider per user, which downloads an avatar not yet registered on the
 * calling thread. refresh then swaps the rows in and restores the scroll amount. The entries field
 * mirrors the rows so isEmpty and getSize can answer without the superclass.
 */
package de.solterio.lucas.frogmod.requestscreen;

import com.google.common.collect.Lists;

import dev.cbyrne.kdiscordipc.core.event.data.ActivityInviteEventData;
import dev.cbyrne.kdiscordipc.data.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4265;

import org.jspecify.annotations.Nullable;

public class RequestListWidget extends class_4265<RequestListEntry> {
    private final RequestScreen parent;
    private final List<RequestListEntry> entries = Lists.newArrayList();

    public RequestListWidget(RequestScreen parent, class_310 client, int width, int height, int y, int itemHeight) {
        super(client, width, height, y, itemHeight);
        this.parent = parent;
    }

    /**
     * Clips drawing to the widget's area, with the top edge moved 4 down.
     */
    @Override
    protected void method_49603(class_332 context) {
        context.method_44379(this.method_46426(), this.method_46427() + 4, this.method_55442(), this.method_55443());
    }

    /**
     * Replaces all rows rather than merging, so a request missing from the collection loses its
     * row. An empty collection leaves the list empty.
     */
    public void update(Collection<ActivityInviteEventData> requests, double scrollAmount) {
        List<RequestListEntry> list = new ArrayList<>();
        for (ActivityInviteEventData request : requests) {
            User user = request.getUser();
            DiscordAvatarProvider discordAvatar = new DiscordAvatarProvider(user.getId(), user.getDiscriminator(), user.getAvatar());
            list.add(new RequestListEntry(this.field_22740, parent, request, discordAvatar::getAvatar));
        }
        this.refresh(list, scrollAmount);
    }

    private void refresh(Collection<RequestListEntry> entries, double scrollAmount) {
        this.entries.clear();
        this.entries.addAll(entries);
        // Rows go in before the scroll amount is applied, so the amount refers to the new rows.
        this.method_25314(this.entries);
        this.method_44382(scrollAmount);
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public int getSize() {
        return entries.size();
    }

    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }
}
