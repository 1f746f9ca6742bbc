/*
 * The network kind; any value but PROD is shown as "<NAME>-Network" in details.
 */
package de.solterio.lucas.frogmod.discord;

public enum ServerType {
    NONE, DEV, PROD
}
