/*
 * Holds a file's checksum strings, one public field per hash algorithm.
 */
package de.solterio.lucas.frogmod.util.modrinth;

public class Hashes {
    public String sha512;
    public String sha1;
}
