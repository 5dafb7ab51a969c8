// Stand-in for authlib's com.mojang.authlib.properties.Property (host stand-in, not the real library).
package com.mojang.authlib.properties;

public record Property(String name, String value) {
}
