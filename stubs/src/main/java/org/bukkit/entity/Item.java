// Stand-in for Bukkit's Item: a stack of items lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item {
	final ItemStack stack;
	final Location location;

	public Item(ItemStack stack, Location location) {
		this.stack = stack;
		this.location = location;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public Location getLocation() {
		return location;
	}
}
