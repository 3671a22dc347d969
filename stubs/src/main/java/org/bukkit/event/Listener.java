// Stand-in for Bukkit's Listener: marks a class that has event handlers.
package org.bukkit.event;

public interface Listener {
}
