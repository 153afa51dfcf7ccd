/*
 * Stand-in for the ad SDK's (com.mopub) VastResource: a plain holder of a creative resource, its
 * kind, creative type and size; Companion stands for the Kotlin companion object.
 */
package com.mopub.mobileads;

public class VastResource {
    public String resource;
    public Type type;
    public CreativeType creativeType;
    public int width;
    public int height;

    public enum Type { STATIC_RESOURCE, HTML_RESOURCE, IFRAME_RESOURCE }

    public enum CreativeType { NONE, IMAGE, JAVASCRIPT }

    public static final class Companion {
    }
}
