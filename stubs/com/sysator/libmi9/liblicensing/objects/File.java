/*
 * STAND-IN for the native licensing library's file object (outside code): a file of a licence with
 * its id, name, path and type. The refusing LicenseManager stand-in never lists one.
 */
package com.sysator.libmi9.liblicensing.objects;

public class File {
    public enum FileType { VOICE, MAP, RESOURCE_MAP, RESOURCE_TEXTURE, RESOURCE_INSTRUCTION, RESOURCE_POI, RESOURCE_SHIELD_LIBRARY, LOCATOR, RESOURCE_TRAFFIC_INCIDENTS, UNKNOWN }

    public final String id;
    public final String name;
    public final String path;
    public final FileType type;

    public File(String id, String name, String path, FileType type) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.type = type;
    }
}
