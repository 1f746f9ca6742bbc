/*
 * Mutable holder for one file entry: its checksums, download URL, name and size.
 */
package de.solterio.lucas.frogmod.util.modrinth;

public final class Files {
    public Hashes hashes;
    public String url;
    public String filename;
    public int size;
}
