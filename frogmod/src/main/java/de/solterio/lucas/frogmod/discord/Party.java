/*
 * Holds the player's party for Discord rich presence: its id, size, visibility and a secret token
 * generated once per instance. apply writes the party to an activity. When party_join is enabled,
 * it also writes a join secret prefixed with the network tag from Presence.
 */
package de.solterio.lucas.frogmod.discord;

import de.solterio.lucas.frogmod.FrogMod;
import de.solterio.lucas.frogmod.util.Token;

import dev.cbyrne.kdiscordipc.data.activity.Activity;

import java.util.UUID;

public class Party {
    private final UUID partyId;
    private int count, max;
    private boolean publicParty;
    private final String secret;

    public Party(UUID partyId, int count, int max, boolean publicParty) {
        this.partyId = partyId;
        this.count = count;
        this.max = max;
        this.publicParty = publicParty;
        this.secret = Token.generateNew();
    }

    /**
     * Copies size and visibility from the other party even when the ids differ. The return value
     * tells the caller whether both refer to the same party.
     */
    public boolean update(Party party) {
        this.count = party.count;
        this.max = party.max;
        this.publicParty = party.publicParty;
        return partyId.toString().equals(party.partyId.toString());
    }

    public void apply(Activity activity) {
        activity.setParty(new Activity.Party(partyId.toString(), new Activity.Party.PartySize(count, max)));
        if (FrogMod.config.getBoolean("party_join")) activity.setSecrets(new Activity.Secrets(Presence.getSecretNetwork() + secret, null, null));
    }
    public String getSecret() {
        return secret;
    }
    public boolean isPublic() {
        return publicParty;
    }
}
