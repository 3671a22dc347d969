// Stand-in for Bukkit's World: the type of the block at each position, AIR until set, and the
// items dropped.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	public final Map<List<Integer>, Material> types = new HashMap<>();
	final List<Item> items = new ArrayList<>();

	// A new Block object each call, as the server gives; those at one position are equal.
	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Item dropItemNaturally(Location location, ItemStack stack) {
		Item item = new Item(stack, location);
		items.add(item);
		return item;
	}

	public List<Item> getItems() {
		return items;
	}
}
