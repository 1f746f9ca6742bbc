/*
 * Describes one project version, with its id, type, changelog, version number and files.
 */
package de.solterio.lucas.frogmod.util.modrinth;

public final class ProjectVersion {
    public String id;
    public String version_type;
    public String changelog;
    public Files[] files;
    public String version_number;
    /**
     * Sets only type and number; id, changelog and files stay null until assigned.
     */
    public ProjectVersion(String version_type, String version_number){
        this.version_type = version_type;
        this.version_number = version_number;
    }
}
