// Stand-in for Bukkit's Event: the base of the events a server calls.
package org.bukkit.event;

public class Event {
}
