/*
 * Names three version kinds; ProjectVersion keeps its type as a plain String.
 */
package de.solterio.lucas.frogmod.util.modrinth;

public enum VERSION_TYPE{
    RELEASE, BETA, ALPHA
}
