package me.PM2.HologramPackets.v1_21_R6;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;

import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.v1_21_R6.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Helpers for interacting with the server-side packet listener.
 *
 * <p>Resolves the server packet listener from the CraftBukkit player via reflection and then
 * scans for a public method that can send packets through it.</p>
 */
public final class Util {

    private static volatile Method CACHED_SEND_METHOD;
    private static volatile Class<?> CACHED_LISTENER_CLASS;

    /**
     * Sends the packet to the player using their current server-side connection.
     */
    public static void sendPacket(Player player, Packet<?> packet) {
        Objects.requireNonNull(player, "player");
        Objects.requireNonNull(packet, "packet");

        Object listener = resolveListener(((CraftPlayer) player).getHandle());

        // Cache: try previously-resolved method first.
        Method cachedSendMethod = CACHED_SEND_METHOD;
        if (cachedSendMethod != null && CACHED_LISTENER_CLASS == listener.getClass()) {
            try {
                cachedSendMethod.invoke(listener, packet);
                return;
            } catch (Throwable ignored) {
                // Fall back to normal discovery.
            }
        }

        Method sendMethod = findPublicSendMethod(listener.getClass());
        if (sendMethod != null) {
            try {
                sendMethod.invoke(listener, packet);
                CACHED_SEND_METHOD = sendMethod;
                CACHED_LISTENER_CLASS = listener.getClass();
                return;
            } catch (Throwable ignored) {
                // Fallback: resolve the network connection and use its 'send'
            }
        }

        // Last resort: network connection object.
        Object connection = resolveNetworkConnection(listener);
        if (connection != null) {
            Method connectionSendMethod = findPublicSendMethod(connection.getClass());
            if (connectionSendMethod != null) {
                try {
                    connectionSendMethod.invoke(connection, packet);
                    return;
                } catch (Throwable t) {
                    // Give up, but surface something actionable.
                    t.printStackTrace();
                }
            }
        }

        throw new IllegalStateException(
            "Unable to find a public send(Packet) method on " + listener.getClass().getName() +
            " or its network connection");
    }

    private static Object resolveListener(Object serverPlayer) {
        // Prefer a well-known public field name if it exists in the current server jar.
        // If it doesn't exist, fall back to searching the class for a listener-like type.

        // First: the public "connection" field.
        try {
            Object v = serverPlayer.getClass().getField("connection").get(serverPlayer);
            if (v != null) return v;
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        // Secondary: other possible public field names.
        for (Field f : serverPlayer.getClass().getFields()) {
            String name = f.getName();
            if (name.equals("playerConnection") || name.equals("pc") || name.toLowerCase().contains("connection")) {
                try {
                    Object v = f.get(serverPlayer);
                    if (v != null && looksLikeListener(v.getClass())) return v;
                } catch (IllegalAccessException ignored) {
                }
            }
        }

        // Last resort: find a declared field whose type looks like a server packet listener.
        for (Field f : serverPlayer.getClass().getDeclaredFields()) {
            if (!looksLikeListener(f.getType())) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(serverPlayer);
                if (v != null) return v;
            } catch (Throwable ignored) {
            }
        }

        throw new IllegalStateException(
            "Could not resolve player connection from " + serverPlayer.getClass().getName());
    }

    private static boolean looksLikeListener(Class<?> c) {
        String name = c.getName();
        return name.endsWith("ServerGamePacketListenerImpl")
            || name.endsWith("ServerCommonPacketListenerImpl")
            || name.endsWith("PlayerConnection")
            || (name.contains("server") && name.toLowerCase().contains("packetlistener"));
    }

    private static Method findPublicSendMethod(Class<?> listenerClass) {
        // Common names (may change across versions):
        String[] sendNames = {"send", "sendPacket", "a"};
        for (String name : sendNames) {
            try {
                Method m = listenerClass.getMethod(name, Packet.class);
                if (!Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class) {
                    return m;
                }
            } catch (NoSuchMethodException ignored) {
            }
        }

        // Fallback: find any non-static void method taking a single Packet-compatible parameter.
        for (Method m : listenerClass.getMethods()) {
            if (Modifier.isStatic(m.getModifiers())) continue;
            if (m.getReturnType() != void.class) continue;
            if (m.getParameterCount() != 1) continue;
            Class<?> param = m.getParameterTypes()[0];
            if (param.getName().equals("net.minecraft.network.protocol.Packet")) return m;
            // Also accept a parameter type that Packet can be passed as (Packet or a supertype).
            if (param.isAssignableFrom(Packet.class)) return m;
        }
        return null;
    }

    private static Object resolveNetworkConnection(Object listener) {
        // First: the public "connection" field.
        try {
            Object v = listener.getClass().getField("connection").get(listener);
            if (v != null && looksLikeNetworkConnection(v.getClass())) return v;
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        // Then any public field holding a network connection.
        for (Field f : listener.getClass().getFields()) {
            try {
                Object v = f.get(listener);
                if (v == null) continue;
                if (looksLikeNetworkConnection(v.getClass())) return v;
            } catch (IllegalAccessException ignored) {
            }
        }

        // Try to find a one-hop field from the listener that looks like a network connection.
        for (Field f : listener.getClass().getDeclaredFields()) {
            if (!looksLikeNetworkConnection(f.getType())) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(listener);
                if (v != null) return v;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    private static boolean looksLikeNetworkConnection(Class<?> c) {
        String name = c.getName();
        return name.equals("net.minecraft.network.Connection") || name.endsWith(".network.Connection");
    }
}
